// Stand-in for QuickBlox's older one-to-one chat type (named by a listener the app never registers).
package com.quickblox.chat;

public class QBPrivateChat {
}
