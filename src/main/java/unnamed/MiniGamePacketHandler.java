/*
 * Decodes mini-game lobby and room packets by type and applies them to the screens. Type 1 fills
 * FriendListScreen with zone entries and type 2 fills ZoneListScreen with room entries. Type 3
 * reads the members of a joined room, picks a room screen by FriendListScreen.mode and stores it
 * in gameWorld. The later types update that screen with removed players, gold, ready flags, kicks,
 * chat bubbles, new players and gains. Any exception while reading is printed and the rest of that
 * packet is dropped.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;
import main.WonderZooMidlet;

public class MiniGamePacketHandler {

	/**
	 * Room screen chosen by the last type 3 packet; every later room packet acts on it, so those
	 * packets need a type 3 first.
	 */
	public static RoomScreen gameWorld;
	
	public void handlePacket(Packet packet) {
        try {
            switch (packet.type) {
                case 1:
                    Vector zoneItems = new Vector();

                    // Each zone record is 4 bytes: id, status, then two bytes that are skipped.
                    // Records repeat until the stream is empty, so an empty packet gives an empty
                    // list.
                    while (packet.getDataIn().available() > 0) {
                        ZoneItem zoneItem = new ZoneItem();
                        zoneItem.id = packet.getDataIn().readByte();
                        zoneItem.status = packet.getDataIn().readByte();
                        packet.getDataIn().readByte();
                        packet.getDataIn().readByte();
                        zoneItems.addElement(zoneItem);
                    }

                    // The list is installed before the dialog is closed and the screen shown.
                    FriendListScreen.getInstance().setItems(zoneItems);
                    GameCanvas.closeDialog();
                    FriendListScreen.getInstance().onShow();
                    break;
                case 2:
                    // FriendListScreen's items are released before the room list is built.
                    FriendListScreen.getInstance().releaseItems();
                    Vector items = new Vector();
                    // A leading byte names the zone. Each room record that follows is byte id,
                    // byte level, byte count, two booleans and an int, 9 bytes in all.
                    byte zoneIndex = packet.getDataIn().readByte();

                    while (packet.getDataIn().available() > 0) {
                        RoomItem zoneItem = new RoomItem();
                        zoneItem.id = packet.getDataIn().readByte();
                        zoneItem.level = packet.getDataIn().readByte();
                        zoneItem.count = packet.getDataIn().readByte();
                        zoneItem.available = packet.getDataIn().readBoolean();
                        zoneItem.passwordProtected = packet.getDataIn().readBoolean();
                        zoneItem.value = packet.getDataIn().readInt();
                        items.addElement(zoneItem);
                    }

                    ZoneListScreen.getInstance().setItems(items);
                    ZoneListScreen.getInstance().zoneIndex = zoneIndex;
                    GameCanvas.closeDialog();
                    ZoneListScreen.getInstance().onShow();
                    break;
                case 3:
                    // The room list is closed before the join data is read.
                    ZoneListScreen.getInstance().onExit();
                    // Header is zone byte, room byte, ownerId int and stake int, then one record
                    // per seat until the stream ends.
                    byte zoneId = packet.getDataIn().readByte();
                    byte roomId = packet.getDataIn().readByte();
                    int ownerId = packet.getDataIn().readInt();
                    int stake = packet.getDataIn().readInt();
                    Vector members = new Vector();

                    while (packet.getDataIn().available() > 0) {
                        Avatar member = new Avatar();
                        member.playerId = member.id = packet.getDataIn().readInt();
                        // an id of -1 marks an empty seat
                        if (member.id == -1) {
                            member.tag = "";
                            member.name = "";
                        } else {
                            // An occupied seat carries name, an int for values[0], a short level,
                            // an int for currency[1], the online flag, the pet type and three pet
                            // shorts.
                            member.name = packet.getDataIn().readUTF();
                            member.setName(member.name);
                            member.values[0] = packet.getDataIn().readInt();
                            member.setLevel(packet.getDataIn().readShort());
                            member.currency[1] = packet.getDataIn().readInt();
                            member.online = packet.getDataIn().readBoolean();
                            short memberPetType = packet.getDataIn().readShort();
                            if (member.pet != null) {
                                member.pet = null;
                            }

                            // One PetCard serves as the avatar's figure, sprite and pet, and its
                            // level, mood and hunger come from the next three shorts.
                            member.figure = member.sprite = member.pet = new PetCard(memberPetType);
                            member.pet.level = packet.getDataIn().readShort();
                            member.pet.mood = packet.getDataIn().readShort();
                            member.pet.hunger = packet.getDataIn().readShort();
                        }

                        members.addElement(member);
                    }

                    GameCanvas.closeDialog();
                    // All four room screens are released before one of them is fetched again.
                    GameBoardScreen.release();
                    ClassroomScreen.release();
                    BattleScreen.releaseInstance();
                    GameScreen.releaseInstance();
                    // FriendListScreen.mode picks the screen: 11 battle, 13 classroom, 15 game, 16
                    // game board.
                    switch (FriendListScreen.mode) {
                        case 11:
                            gameWorld = BattleScreen.getInstance();
                            break;
                        case 13:
                            gameWorld = ClassroomScreen.getInstance();
                            break;
                        case 15:
                            gameWorld = GameScreen.getInstance();
                            break;
                        case 16:
                            gameWorld = GameBoardScreen.getInstance();
                    }

                    gameWorld.enterZone(zoneId, roomId, members, ownerId, stake);
                    break;
                case 4:
                    // Type 4 carries two player ids: one to remove, then one to select.
                    int removedPlayerId = packet.getDataIn().readInt();
                    int selectedPlayerId = packet.getDataIn().readInt();
                    gameWorld.removePlayer(removedPlayerId);
                    gameWorld.selectPlayer(selectedPlayerId);
                    break;
                case 5:
                    // The two leading bytes are skipped here, as in types 8, 9 and 22; then the
                    // gold value is stored and the ready state shown.
                    packet.getDataIn().readByte();
                    packet.getDataIn().readByte();
                    int gold = packet.getDataIn().readInt();
                    gameWorld.gold = gold;
                    gameWorld.showReadyState();
                    break;
                case 6:
                    int readyPlayerId = packet.getDataIn().readInt();
                    boolean ready = packet.getDataIn().readBoolean();
                    // Only the local player's own ready packet closes the dialog; the ready flag
                    // is applied for every player.
                    if (readyPlayerId == WonderZooMidlet.m_myPlayerInfo.id) {
                        GameCanvas.closeDialog();
                    }

                    gameWorld.setPlayerReady(readyPlayerId, ready);
                    break;
                case 8:
                    packet.getDataIn().readByte();
                    packet.getDataIn().readByte();
                    int kickedPlayerId = packet.getDataIn().readInt();
                    gameWorld.removePlayer(kickedPlayerId);
                    // The player is removed first. If it is the local player, an OK dialog with a
                    // return-to-room-list action is shown and the method returns at once.
                    if (kickedPlayerId == WonderZooMidlet.m_myPlayerInfo.id) {
                        GameCanvas.showOkDialog("Bạn đã bị kick bởi chủ sàn", new ReturnToRoomListAction(this));
                        return;
                    }
                    break;
                case 9:
                    packet.getDataIn().readByte();
                    packet.getDataIn().readByte();
                    int speakerId = packet.getDataIn().readInt();
                    String chatText = packet.getDataIn().readUTF();
                    gameWorld.showBubble(speakerId, chatText);
                    break;
                case 11:
                    Avatar avatar = new Avatar();
                    // Type 11 seats one new player: a seat byte, then the same fields as an
                    // occupied seat in type 3 but without the online flag, which is set to false.
                    byte seat = packet.getDataIn().readByte();
                    avatar.playerId = avatar.id = packet.getDataIn().readInt();
                    avatar.name = packet.getDataIn().readUTF();
                    avatar.setName(avatar.name);
                    avatar.values[0] = packet.getDataIn().readInt();
                    avatar.setLevel(packet.getDataIn().readShort());
                    avatar.currency[1] = packet.getDataIn().readInt();
                    short petType = packet.getDataIn().readShort();
                    if (avatar.pet != null) {
                        avatar.pet = null;
                    }

                    avatar.figure = avatar.sprite = avatar.pet = new PetCard(petType);
                    avatar.pet.level = packet.getDataIn().readShort();
                    avatar.pet.mood = packet.getDataIn().readShort();
                    avatar.pet.hunger = packet.getDataIn().readShort();
                    avatar.online = false;
                    gameWorld.seatPlayer(avatar, seat);
                    break;
                case 22:
                    packet.getDataIn().readByte();
                    packet.getDataIn().readByte();
                    // Type 22 has two skipped bytes, then a player id, an amount and a text passed
                    // to showGain.
                    int gainPlayerId = packet.getDataIn().readInt();
                    int gainAmount = packet.getDataIn().readInt();
                    String gainText = packet.getDataIn().readUTF();
                    gameWorld.showGain(gainPlayerId, gainAmount, gainText);
            }
        } catch (Exception e) {
            // Fields already applied before the error stay applied.
            e.printStackTrace();
        }

        return;
    }
}
