// Stand-in for QuickBlox's message attachment.
package com.quickblox.chat.model;

import java.io.Serializable;

public class QBAttachment implements Serializable {
}
