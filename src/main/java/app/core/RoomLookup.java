/*
 * Looks up RoomRegistry entries either by position or by JID string.
 */
package app.core;

interface RoomLookup {
    RoomRegistry.RoomEntry getRoomAt(int i);

    RoomRegistry.RoomEntry getRoomByJid(String str);
}
