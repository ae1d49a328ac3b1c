// Stand-in for Fast Android Networking (not served here): requests run in arrival order.
package com.androidnetworking.common;

public enum Priority {
    /**
     * Only HIGH exists in this stub; the library's enum also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
