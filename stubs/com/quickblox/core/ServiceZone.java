// Stand-in for QuickBlox's service zones.
package com.quickblox.core;

public enum ServiceZone {
    AUTOMATIC, DEVELOPMENT, STAGE, PRODUCTION
}
