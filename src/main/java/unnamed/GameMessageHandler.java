/*
 * Turns server packets into state changes and screen updates for the game client. handlePacket
 * switches on the packet type and reads that type's fields from the packet's data stream in a
 * fixed wire order. It then hands the values to shared singletons such as FarmScreen, GameData,
 * ChatPanel, BreedResult and the player Avatar held by WonderZooMidlet, and some cases reply
 * through PacketSender. Type -5 carries catalog lists, which private parse helpers decode into
 * GameData. Packet types without a case go to fallbackHandler, which session packets (-61) of
 * session type 0 set back to null. The two other listener callbacks report connection failure and
 * loss with dialogs.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.GameCanvas;
import main.WonderZooMidlet;

/**
 * Every read goes through packet.getDataIn() and must match the server's field order exactly,
 * because one missing or extra read shifts every later field of that packet.
 */
public final class GameMessageHandler implements NetworkListener {
    /**
     * Shared instance, created lazily by getInstance and reused afterwards.
     */
    private static GameMessageHandler instance = null;
    /**
     * Receives every packet whose type has no case in handlePacket; while it is null such packets
     * are dropped unread. Session type 0 in packet -61 resets it to null.
     */
    public MiniGamePacketHandler fallbackHandler;

    /**
     * Creates the handler on the first call and returns the same object on later calls, so a
     * fallbackHandler set through one caller is seen by all.
     */
    public static GameMessageHandler getInstance() {
        if (instance == null) {
            instance = new GameMessageHandler();
        }
        return instance;
    }

    /**
     * Each case reads its fields, acts and returns. Any exception from a read or a callee, for
     * example when the packet runs out of bytes or a quest target is not numeric, ends the case at
     * that point and is only printed by the final catch, so changes already made earlier in the
     * case stay in place.
     */
    public final void handlePacket(Packet packet) {
        try {
            switch (packet.type) {
                // One UTF string, handed to FarmScreen to open as a URL.
                case -70: {
                    String url = packet.getDataIn().readUTF();
                    FarmScreen.getInstance().openUrl(url);
                    return;
                }
                // Breed result: success flag, item id, item property, role, shop type. Role comes
                // before shop type on the wire, but open takes them as shopType then role.
                case -69: {
                    boolean isSuccess = packet.getDataIn().readBoolean();
                    short itemId = packet.getDataIn().readShort();
                    short itemProperty = packet.getDataIn().readShort();
                    byte role = packet.getDataIn().readByte();
                    byte shopType = packet.getDataIn().readByte();

                    // BreedResult receives the selector's items before reset is called on the
                    // selector, and the open dialog is closed before the result is shown.
                    BreedResult.getInstance().setItems(ItemSelector.getInstance().items);
                    BreedResult.getInstance().open(isSuccess, itemId, itemProperty, shopType, role);
                    ItemSelector.getInstance().reset();
                    GameCanvas.closeDialog();
                    BreedResult.getInstance().show();
                    return;
                }
                // The layout depends on the reward type. Type 0 adds a short supplement and a byte
                // expiry, and type 3 adds only the supplement. Every other type carries just type,
                // id and amount, with supplement and expiry passed as 0. For example, type 3 reads
                // byte, short, short, short and leaves expire at 0.
                case -68: {
                    byte rewardType = packet.getDataIn().readByte();
                    short rewardId = packet.getDataIn().readShort();
                    short rewardAmount = packet.getDataIn().readShort();
                    short rewardSupplement = 0;
                    short rewardExpire = 0;

                    if (rewardType == 0) {
                        rewardSupplement = packet.getDataIn().readShort();
                        // The expiry arrives as a single signed byte and is widened into the
                        // short.
                        rewardExpire = packet.getDataIn().readByte();
                    } else if (rewardType == 3) {
                        rewardSupplement = packet.getDataIn().readShort();
                    }

                    FarmScreen.getInstance().setReward(rewardType, rewardId, rewardAmount, rewardSupplement, rewardExpire);
                    return;
                }
                // Two int options, passed in wire order to the gold/dina choice.
                case -67: {
                    int rewardOption1 = packet.getDataIn().readInt();
                    int rewardOption2 = packet.getDataIn().readInt();
                    FarmScreen.getInstance().showGoldDinaChoice(rewardOption1, rewardOption2);
                    return;
                }
                // The first three fields are read only to advance the stream. Only the fourth
                // short is used, and it is sent straight back to the server through
                // sendSmallValue.
                case -66: {
                    packet.getDataIn().readShort();
                    packet.getDataIn().readShort();
                    packet.getDataIn().readInt();
                    short dataId = packet.getDataIn().readShort();
                    PacketSender.getInstance().sendSmallValue(dataId);
                    return;
                }
                // One sprite: width, height, a short byte count, then that many raw bytes. The
                // count tops out at 32767. A negative count makes the array allocation throw
                // NegativeArraySizeException, which the outer catch absorbs, so no sprite is
                // added.
                case -65: {
                    SpriteImage singleImage = new SpriteImage();
                    singleImage.width = packet.getDataIn().readShort();
                    singleImage.height = packet.getDataIn().readShort();
                    short dataLen = packet.getDataIn().readShort();
                    singleImage.data = new byte[dataLen];

                    // Bytes are copied one at a time into the preallocated array. If the packet
                    // holds fewer than dataLen bytes, the read throws and addSprite is never
                    // reached.
                    for (int k = 0; k < dataLen; ++k) {
                        singleImage.data[k] = packet.getDataIn().readByte();
                    }

                    GameData.getInstance().addSprite(singleImage);
                    return;
                }
                // Sprite header list with only width and height per entry and no pixel bytes. The
                // count is a signed byte widened to short, so it ranges from -128 to 127, and a
                // negative count yields an empty list.
                case -64: {
                    short imageCount = packet.getDataIn().readByte();
                    Vector spriteList = new Vector();
                    for (int i = 0; i < imageCount; i++) {
                        SpriteImage img = new SpriteImage();
                        img.width = packet.getDataIn().readShort();
                        img.height = packet.getDataIn().readShort();
                        spriteList.addElement(img);
                    }

                    GameData.getInstance().setSprites(spriteList);
                    return;
                }
                // Replaces the ticker text with the received string.
                case -63: {
                    String message = packet.getDataIn().readUTF();
                    BaseScreen.setTicker(message);
                    return;
                }
                // A leading int is skipped. The four shorts that follow go to onMedicineUsed in
                // wire order, after any open dialog is closed.
                case -62: {
                    packet.getDataIn().readInt();
                    short petType = packet.getDataIn().readShort();
                    short petLevel = packet.getDataIn().readShort();
                    short petMutation = packet.getDataIn().readShort();
                    short petValue = packet.getDataIn().readShort();
                    GameCanvas.closeDialog();
                    FarmScreen.getInstance().onMedicineUsed(petType, petLevel, petMutation, petValue);
                    return;
                }
                // Mini-game session switch. Types 2 to 7 set the friend list title and mode, and
                // types 4 to 7 also call install on a per-game packet handler class. Type 1 and
                // unknown values change nothing inside the switch.
                case -61: {
                    byte sessionType = packet.getDataIn().readByte();
                    switch (sessionType) {
                        // Case 0 falls through into default, so all it does is clear
                        // fallbackHandler.
                        case 0:
                            fallbackHandler = null;
                        default:
                            break;
                        case 2:
                            FriendListScreen.title = "Quay Số";
                            FriendListScreen.mode = 14;
                            break;
                        case 3:
                            FriendListScreen.title = "Đua Thú";
                            FriendListScreen.mode = 12;
                            break;
                        case 4:
                            BattlePacketHandler.install();
                            FriendListScreen.title = "Song Đấu";
                            FriendListScreen.mode = 11;
                            break;
                        case 5:
                            ClassroomPacketHandler.install();
                            FriendListScreen.title = "Học Tiếng Anh";
                            FriendListScreen.mode = 13;
                            break;
                        case 6:
                            FriendListScreen.title = "Bầu cua";
                            FriendListScreen.mode = 15;
                            BauCuaPacketHandler.install();
                            break;
                        case 7:
                            GameBoardPacketHandler.install();
                            FriendListScreen.title = "Đoán Thú";
                            FriendListScreen.mode = 16;
                    }

                    // After the switch, type 0 replies with the player's own id and type 2 sends
                    // nothing. Every other value, including 1 and unknown ones, sends a refresh
                    // request.
                    if (sessionType == 0) {
                        PacketSender.getInstance().sendInt(WonderZooMidlet.m_myPlayerInfo.id);
                    } else if (sessionType != 2) {
                        PacketSender.getInstance().sendRefresh();
                    }
                    return;
                }
                // Sell result: a leading byte passed on as w, a skipped int, then type, mutation
                // and pet id shorts.
                case -60: {
                    byte w = packet.getDataIn().readByte();
                    packet.getDataIn().readInt();
                    short sellType = packet.getDataIn().readShort();
                    short sellMutation = packet.getDataIn().readShort();
                    short petId = packet.getDataIn().readShort();
                    FarmScreen.getInstance().sellPet(w, sellType, sellMutation, petId);
                    return;
                }
                // Currency exchange. The dialog is closed first. Gold goes to setCurrency at index
                // 0, and the dina at index 1 is lowered by usedDina directly. For example, 100
                // dina with usedDina 30 leaves 70. The message then reports both amounts.
                case -54: {
                    GameCanvas.closeDialog();
                    int gainedGold = packet.getDataIn().readInt();
                    int usedDina = packet.getDataIn().readInt();
                    WonderZooMidlet.m_myPlayerInfo.setCurrency(gainedGold, 0);
                    Avatar avatar = WonderZooMidlet.m_myPlayerInfo;
                    Avatar playerInfo = WonderZooMidlet.m_myPlayerInfo;
                    byte dinaIndex = 1;
                    int remainingDina = playerInfo.currency[dinaIndex] - usedDina;
                    byte dinaSlot = 1;
                    Avatar avatar2 = avatar;
                    avatar.currency[dinaSlot] = remainingDina;
                    GameCanvas.showMessage(new StringBuffer().append("Bạn đã chuyển đổi thành công ").append(usedDina).append(" Dina  thành ").append(gainedGold).append(" Gold").toString());
                    return;
                }
                // Profile update: title, status and mobile as UTF strings and gender as a byte.
                // They are written straight into the current player's avatar, and no screen is
                // refreshed here.
                case -53:
                    WonderZooMidlet.m_myPlayerInfo.title = packet.getDataIn().readUTF();
                    WonderZooMidlet.m_myPlayerInfo.status = packet.getDataIn().readUTF();
                    WonderZooMidlet.m_myPlayerInfo.mobile = packet.getDataIn().readUTF();
                    WonderZooMidlet.m_myPlayerInfo.gender = packet.getDataIn().readByte();
                    return;
                // Ranking list. Each entry reads id, name, level, two currencies, rank as an int,
                // online flag, status text and dina, in that order. Every entry is marked
                // selected, and rankType is stored on FarmScreen before the list is shown.
                case -52: {
                    short rankType = packet.getDataIn().readShort();
                    short rankCount = packet.getDataIn().readShort();
                    Vector rankList = new Vector();

                    for (int l = 0; l < rankCount; ++l) {
                        Avatar rankAvatar = new Avatar();
                        rankAvatar.id = packet.getDataIn().readInt();
                        rankAvatar.name = packet.getDataIn().readUTF();
                        rankAvatar.setDisplayName(rankAvatar.name);
                        rankAvatar.level = packet.getDataIn().readInt();
                        rankAvatar.currency[0] = packet.getDataIn().readInt();
                        rankAvatar.currency[1] = packet.getDataIn().readInt();
                        rankAvatar.setRank(packet.getDataIn().readInt());
                        rankAvatar.online = packet.getDataIn().readBoolean();
                        rankAvatar.statusText = packet.getDataIn().readUTF();
                        rankAvatar.dina = packet.getDataIn().readInt();
                        rankAvatar.selected = true;
                        rankList.addElement(rankAvatar);
                    }

                    FarmScreen.getInstance().rankType = rankType;
                    FarmScreen.getInstance().showRankList(rankList);
                    return;
                }
                // A short friend id is passed to the static changeAvatar; the getInstance result
                // is not used.
                case -51: {
                    short friendId = packet.getDataIn().readShort();
                    FarmScreen.getInstance();
                    FarmScreen.changeAvatar(friendId);
                    return;
                }
                // Shows one UTF string as a plain message.
                case -50:
                    GameCanvas.showMessage(packet.getDataIn().readUTF());
                    return;
                // Stores a message and a URL in FarmScreen's static fields and raises
                // showPendingDialog. Nothing is drawn directly here.
                case -45:
                    FarmScreen.pendingMessage = packet.getDataIn().readUTF();
                    FarmScreen.pendingUrl = packet.getDataIn().readUTF();
                    FarmScreen.showPendingDialog = true;
                    return;
                // SMS request, with the text first and the number second. The success and failure
                // callbacks are built around this handler.
                case -44: {
                    String smsText = packet.getDataIn().readUTF();
                    String smsNumber = packet.getDataIn().readUTF();
                    WonderZooMidlet.sendSMS(smsText, smsNumber, new SendMessageSuccessAction(this), new SendMessageFailedAction(this));
                    return;
                }
                // Diary: a short count, then one UTF line per entry, each wrapped in an
                // ItemInfoPopup with only its text set.
                case -39: {
                    short logCount = packet.getDataIn().readShort();
                    Vector logEntries = new Vector();

                    for (int l = 0; l < logCount; ++l) {
                        ItemInfoPopup logItem = new ItemInfoPopup();
                        logItem.text = packet.getDataIn().readUTF();
                        logEntries.addElement(logItem);
                    }

                    FarmScreen.getInstance();
                    FarmScreen.showDiaryList(logEntries);
                    return;
                }
                // Posts the admin message into ChatPanel under sender id -9999 and name "Admin",
                // then bumps the pending-message counter through FarmScreen.
                case -38: {
                    String adminMessage = packet.getDataIn().readUTF();
                    ChatPanel.getInstance().receiveMessage(-9999, "Admin", adminMessage);
                    ++FarmScreen.pendingMessages;
                    return;
                }
                // Admin currency change: a currency index byte, a signed int amount and a message.
                // The message goes to chat, the amount goes to setCurrency at that index, and a
                // floating text appears at the screen centre.
                case -37: {
                    byte adminCurrency = packet.getDataIn().readByte();
                    int amount = packet.getDataIn().readInt();
                    String adminMsg = packet.getDataIn().readUTF();
                    ChatPanel.getInstance().receiveMessage(-9999, "Admin", adminMsg);
                    ++BaseScreen.pendingMessages;
                    WonderZooMidlet.m_myPlayerInfo.setCurrency(amount, adminCurrency);
                    FloatingText floatingText = new FloatingText();
                    // The plus sign is kept only for non-negative amounts, because a negative int
                    // already prints its minus sign. So 50 shows "+50", -20 shows "-20" and 0
                    // shows "+0".
                    String adminCurrencyFormat = "+";

                    if (amount < 0) {
                        adminCurrencyFormat = "";
                    }

                    floatingText.init(new StringBuffer().append(adminCurrencyFormat).append(amount).toString(), GameCanvas.halfWidth, GameCanvas.halfHeight, 16776960, 0);
                    return;
                }
                // Recharge packages have no count prefix. Entries of three UTF strings are read
                // until the stream reports no bytes available. A trailing partial entry throws,
                // and then the list is not shown at all.
                case -36: {
                    Vector gemPackages = new Vector();

                    while (packet.getDataIn().available() > 0) {
                        YellowTextItem gemPackage = new YellowTextItem();
                        gemPackage.text2 = packet.getDataIn().readUTF();
                        gemPackage.subtext = packet.getDataIn().readUTF();
                        gemPackage.hint = packet.getDataIn().readUTF();
                        gemPackages.addElement(gemPackage);
                    }

                    FarmScreen.getInstance().showRechargeList(gemPackages);
                    return;
                }
                // Search results read id, name, level, two currencies, online flag and rank as an
                // int. Here online comes before rank, the reverse of the ranking list.
                case -35: {
                    short searchResultCount = packet.getDataIn().readShort();
                    Vector searchResults = new Vector();

                    for (int l = 0; l < searchResultCount; ++l) {
                        Avatar searchAvatar = new Avatar();
                        searchAvatar.id = packet.getDataIn().readInt();
                        searchAvatar.name = packet.getDataIn().readUTF();
                        searchAvatar.setDisplayName(searchAvatar.name);
                        searchAvatar.level = packet.getDataIn().readInt();
                        searchAvatar.currency[0] = packet.getDataIn().readInt();
                        searchAvatar.currency[1] = packet.getDataIn().readInt();
                        searchAvatar.online = packet.getDataIn().readBoolean();
                        searchAvatar.setRank(packet.getDataIn().readInt());
                        // Offline players are still read in full, which keeps the stream aligned,
                        // but only online ones reach the result list.
                        if (searchAvatar.online) {
                            searchResults.addElement(searchAvatar);
                        }
                    }

                    FarmScreen.getInstance().showSearchResults(searchResults);
                    return;
                }
                // Notice: int id, title and body, passed to the static showNotice.
                case -34: {
                    int noticeId = packet.getDataIn().readInt();
                    String noticeTitle = packet.getDataIn().readUTF();
                    String noticeBody = packet.getDataIn().readUTF();
                    FarmScreen.getInstance();
                    FarmScreen.showNotice(noticeId, noticeTitle, noticeBody);
                    return;
                }
                // Incoming friend request. The sender's id, name, level and two currencies are
                // read. Online is set locally, not read.
                case -32: {
                    Avatar chatPartner = new Avatar();
                    chatPartner.id = packet.getDataIn().readInt();
                    chatPartner.name = packet.getDataIn().readUTF();
                    chatPartner.setDisplayName(chatPartner.name);
                    chatPartner.level = packet.getDataIn().readInt();
                    chatPartner.currency[0] = packet.getDataIn().readInt();
                    chatPartner.currency[1] = packet.getDataIn().readInt();
                    chatPartner.online = true;

                    // If a chat with this sender id already exists, the request is ignored, so
                    // repeated invitations never add a second box.
                    if (ChatPanel.getInstance().findChat(chatPartner.id) != null) {
                        return;
                    }

                    // The two menu actions carry the sender id back through this handler, one to
                    // accept and one to decline.
                    ScrollableTextBox chatBox = new ScrollableTextBox("Kết bạn", chatPartner.id, new MenuItem("Có", new AcceptInviteAction(this, chatPartner.id)), new MenuItem("Không", new DeclineInviteAction(this, chatPartner.id)), false);
                    ChatPanel.getInstance().addChat(chatBox);
                    String friendRequestMsg = new StringBuffer().append(chatPartner.name).append(" muốn kết bạn với bạn").toString();
                    chatBox.appendText(friendRequestMsg);
                    // The unread counter grows only when the chat panel is not the current scene.
                    if (GameCanvas.currentScene != ChatPanel.getInstance()) {
                        ++BaseScreen.pendingMessages;
                    }
                    return;
                }
                // Answer to a friend request this player sent. It has the same leading fields as
                // -32, then a rank read as a short rather than an int, then an accepted flag.
                case -30: {
                    Avatar responder = new Avatar();
                    responder.id = packet.getDataIn().readInt();
                    responder.name = packet.getDataIn().readUTF();
                    responder.setDisplayName(responder.name);
                    responder.level = packet.getDataIn().readInt();
                    responder.currency[0] = packet.getDataIn().readInt();
                    responder.currency[1] = packet.getDataIn().readInt();
                    responder.setRank(packet.getDataIn().readShort());
                    boolean accepted = packet.getDataIn().readBoolean();
                    if (accepted) {
                        String confirmationMsg = new StringBuffer().append(responder.name).append(" đã nhận lời kết bạn").toString();
                        GameCanvas.showMessage(confirmationMsg);
                        // On acceptance, the cached friends Vector is emptied and the GameData
                        // field is set to null. Any other holder of that Vector now sees it empty.
                        GameData.getInstance().friends.removeAllElements();
                        GameData.getInstance().friends = null;
                    } else {
                        String rejectionMsg = new StringBuffer().append(responder.name).append(" không đồng ý").toString();
                        GameCanvas.showMessage(rejectionMsg);
                    }
                    return;
                }
                // A leading int is skipped; the five shorts that follow go to onPetFed in wire
                // order.
                case -25: {
                    packet.getDataIn().readInt();
                    short hatchPetId = packet.getDataIn().readShort();
                    short hatchPetLevel = packet.getDataIn().readShort();
                    short hatchPetX = packet.getDataIn().readShort();
                    short hatchPetY = packet.getDataIn().readShort();
                    short hatchPetRarity = packet.getDataIn().readShort();
                    FarmScreen.getInstance().onPetFed(hatchPetId, hatchPetLevel, hatchPetX, hatchPetY, hatchPetRarity);
                    return;
                }
                // An int and two shorts are skipped; only material and item type reach placeItem.
                case -18: {
                    packet.getDataIn().readInt();
                    packet.getDataIn().readShort();
                    packet.getDataIn().readShort();
                    short material = packet.getDataIn().readShort();
                    short itemType = packet.getDataIn().readShort();
                    FarmScreen.getInstance().placeItem(material, itemType);
                    return;
                }
                // The layout depends on placeType. Type 0 has an extra byte after placeFlag and
                // goes to addPet. Type 3 goes to addBird, and every other type goes to
                // applyReward, both without that byte. All branches end with an int and a short.
                case -14: {
                    byte placeType = packet.getDataIn().readByte();
                    if (placeType == 0) {
                        short placeX = packet.getDataIn().readShort();
                        short placeY = packet.getDataIn().readShort();
                        byte placeFlag = packet.getDataIn().readByte();
                        byte birdFlag = packet.getDataIn().readByte();
                        int birdX = packet.getDataIn().readInt();
                        short birdY = packet.getDataIn().readShort();
                        FarmScreen.getInstance().addPet(placeType, placeX, placeY, placeFlag, birdFlag, birdX, birdY);
                    } else if (placeType == 3) {
                        short placeX = packet.getDataIn().readShort();
                        short placeY = packet.getDataIn().readShort();
                        byte placeFlag = packet.getDataIn().readByte();
                        int birdX = packet.getDataIn().readInt();
                        short birdY = packet.getDataIn().readShort();
                        FarmScreen.getInstance();
                        FarmScreen.addBird(placeType, placeX, placeY, placeFlag, birdX, birdY);
                    } else {
                        short placeX = packet.getDataIn().readShort();
                        short placeY = packet.getDataIn().readShort();
                        byte placeFlag = packet.getDataIn().readByte();
                        int birdX = packet.getDataIn().readInt();
                        short birdY = packet.getDataIn().readShort();
                        FarmScreen.getInstance();
                        FarmScreen.applyReward(placeType, placeX, placeY, placeFlag, birdX, birdY);
                    }
                    return;
                }
                // Bath result: owner id as an int, then species and pet id as shorts.
                case -12: {
                    int ownerId = packet.getDataIn().readInt();
                    short speciesId = packet.getDataIn().readShort();
                    short petId = packet.getDataIn().readShort();
                    FarmScreen.getInstance().onPetBathed(ownerId, speciesId, petId);
                    return;
                }
                // A leading int is skipped; type, id and quantity are then shown as gain text.
                case -11: {
                    packet.getDataIn().readInt();
                    short dropItemType = packet.getDataIn().readShort();
                    short dropItemId = packet.getDataIn().readShort();
                    short dropItemQuantity = packet.getDataIn().readShort();
                    FarmScreen.getInstance().showGainText(dropItemType, dropItemId, dropItemQuantity);
                    return;
                }
                // Closes any open dialog before showing a titled notice on the login screen.
                case -10: {
                    GameCanvas.closeDialog();
                    String rewardTitle = packet.getDataIn().readUTF();
                    String rewardDetail = packet.getDataIn().readUTF();
                    GameCanvas.loginScreen.showNotice(rewardTitle, rewardDetail);
                    return;
                }
                // Mission result: id, status, gold and exp as shorts, a skipped int, then a
                // short-counted item list. Each item is a kind byte, an id short and a quantity
                // short.
                case -9: {
                    short missionId = packet.getDataIn().readShort();
                    short missionStatus = packet.getDataIn().readShort();
                    short missionGold = packet.getDataIn().readShort();
                    short missionExp = packet.getDataIn().readShort();
                    packet.getDataIn().readInt();
                    short itemCount = packet.getDataIn().readShort();
                    Vector items = new Vector();

                    for (int i = 0; i < itemCount; ++i) {
                        byte itemKind = packet.getDataIn().readByte();
                        short itemId = packet.getDataIn().readShort();
                        ItemInfoPopup item;
                        // The kind selects the object: 0 a pet card, 1 a food lookup, 2 a medicine
                        // lookup, 3 a stored item, 4 an avatar item. Any other kind gets a plain
                        // popup. These codes match the kind values the catalog parsers assign.
                        switch (itemKind) {
                            case 0:
                                item = new PetCard(itemId);
                                break;
                            case 1:
                                item = new ItemInfoPopup();
                                item.view = GameData.getInstance().findFood(itemId);
                                break;
                            case 2:
                                item = new ItemInfoPopup();
                                item.view = GameData.getInstance().findMedicine(itemId);
                                break;
                            case 3:
                                item = new StoredItem(itemId);
                                break;
                            case 4:
                                item = new AvatarItem(itemId);
                                break;
                            default:
                                item = new ItemInfoPopup();
                        }

                        // kind, id and quantity are set after construction for every kind, so the
                        // quantity short always follows the id on the wire.
                        item.kind = itemKind;
                        item.id = itemId;
                        item.quantity = packet.getDataIn().readShort();
                        items.addElement(item);
                    }

                    FarmScreen.getInstance().showMissionResult(missionId, missionStatus, missionGold, missionExp, items);
                    return;
                }
                // Quest detail: the same header and item list as -9 without the skipped int,
                // followed by a progress list counted by a byte.
                case -8: {
                    short questId = packet.getDataIn().readShort();
                    short questStatus = packet.getDataIn().readShort();
                    short questGold = packet.getDataIn().readShort();
                    short questExp = packet.getDataIn().readShort();
                    short questItemCount = packet.getDataIn().readShort();
                    Vector questItems = new Vector();

                    for (int i = 0; i < questItemCount; ++i) {
                        byte itemKind = packet.getDataIn().readByte();
                        short itemId = packet.getDataIn().readShort();
                        ItemInfoPopup item;
                        switch (itemKind) {
                            case 0:
                                item = new PetCard(itemId);
                                break;
                            case 1:
                                item = new ItemInfoPopup();
                                item.view = GameData.getInstance().findFood(itemId);
                                break;
                            case 2:
                                item = new ItemInfoPopup();
                                item.view = GameData.getInstance().findMedicine(itemId);
                                break;
                            case 3:
                                item = new StoredItem(itemId);
                                break;
                            case 4:
                                item = new AvatarItem(itemId);
                                break;
                            default:
                                item = new ItemInfoPopup();
                        }

                        item.kind = itemKind;
                        item.id = itemId;
                        item.quantity = packet.getDataIn().readShort();
                        questItems.addElement(item);
                    }

                    // The count is a signed byte, so values above 127 arrive negative and produce
                    // no progress entries.
                    short progressCount = packet.getDataIn().readByte();
                    Vector progressList = new Vector();

                    for (int l = 0; l < progressCount; ++l) {
                        CountBar progress = new CountBar();
                        progress.kind = packet.getDataIn().readByte();
                        progress.text = packet.getDataIn().readUTF();
                        progress.count = packet.getDataIn().readShort();
                        String targetInfo = packet.getDataIn().readUTF();

                        // the target quantity is the last of the comma-separated values
                        switch (progress.kind) {
                            // Kinds 1, 2 and 7 expect two values and keep the second, so "12,5"
                            // gives quantity 5. The first part is parsed too, so a non-numeric
                            // first value still throws.
                            case 1:
                            case 2:
                            case 7:
                                String[] parts = TextUtil.split(targetInfo, ",");
                                Integer.parseInt(parts[0]);
                                progress.quantity = Integer.parseInt(parts[1]);
                                break;
                            // Kinds 3 and 6 expect three values and keep the third, so "4,2,10"
                            // gives 10.
                            case 3:
                            case 6:
                                String[] parts2 = TextUtil.split(targetInfo, ",");
                                Integer.parseInt(parts2[0]);
                                Integer.parseInt(parts2[1]);
                                progress.quantity = Integer.parseInt(parts2[2]);
                                break;
                            // Kinds 4 and 5 send the quantity as one plain number. Any other kind
                            // leaves quantity unset.
                            case 4:
                            case 5:
                                progress.quantity = Integer.parseInt(targetInfo);
                        }

                        progressList.addElement(progress);
                    }

                    FarmScreen.getInstance();
                    FarmScreen.showQuest(questId, progressList, questStatus, questGold, questExp, questItems);
                    return;
                }
                // Farm load. The inventory and stock sections are on the wire only when farmId
                // equals the current player's id. For another player's farm, the pet section
                // follows the id directly.
                case -7: {
                    int farmId = packet.getDataIn().readInt();

                    if (farmId == WonderZooMidlet.m_myPlayerInfo.id) {
                        // When the player has no inventory yet, setRank is called with the rank
                        // the player already has.
                        if (WonderZooMidlet.m_myPlayerInfo.inventory == null) {
                            WonderZooMidlet.m_myPlayerInfo.setRank(WonderZooMidlet.m_myPlayerInfo.rank);
                        }

                        Vector inventoryItems = new Vector();
                        short inventoryCount = packet.getDataIn().readShort();

                        // Each inventory entry is a type short, an id short, a start-minute short
                        // and a timed flag. All entries are read, but only those with timed false
                        // are kept.
                        for (int l = 0; l < inventoryCount; ++l) {
                            short foodId = packet.getDataIn().readShort();
                            AvatarItem foodItem = new AvatarItem(foodId);
                            foodItem.id = packet.getDataIn().readShort();
                            foodItem.startMinute = packet.getDataIn().readShort();
                            foodItem.timed = packet.getDataIn().readBoolean();
                            foodItem.quantity = 1;
                            // The label is the type's view text, a space and the item id; view
                            // text "Hay" with id 3 gives "Hay 3".
                            StringBuffer label = new StringBuffer().append(foodItem.view.text).append(" ");
                            foodItem.text = label.append(foodItem.id).toString();

                            if (!foodItem.timed) {
                                inventoryItems.addElement(foodItem);
                            }
                        }

                        short otherItemCount = packet.getDataIn().readShort();
                        Vector otherItems = new Vector();

                        for (int i = 0; i < otherItemCount; ++i) {
                            ItemInfoPopup otherItem = new ItemInfoPopup();
                            otherItem.kind = packet.getDataIn().readByte();
                            otherItem.id = packet.getDataIn().readShort();
                            otherItem.quantity = packet.getDataIn().readShort();
                            // Entries with an id of 0 or below are read but dropped.
                            if (otherItem.id > 0) {
                                otherItems.addElement(otherItem);
                            }
                        }

                        GameData.getInstance().setStock(otherItems);
                        // The old items Vector goes to clearVector first. Then items and popups
                        // both point at the new Vector, so the two fields share one list.
                        RecordUtil.clearVector(GameData.getInstance().items);
                        GameData.getInstance().popups = GameData.getInstance().items = inventoryItems;
                    }

                    short petCount = packet.getDataIn().readShort();
                    Vector pets = new Vector();

                    // Pet entry order: type, id, level, a skipped short, happiness, hunger,
                    // disease id, a gender byte, four flags (sick, dirty, hungry, harvestable),
                    // intelligence, extra days, name.
                    for (int l = 0; l < petCount; ++l) {
                        short typeId = packet.getDataIn().readShort();
                        PetCard pet = new PetCard(typeId);
                        pet.id = packet.getDataIn().readShort();
                        short petLevel = packet.getDataIn().readShort();
                        pet.setLevel(petLevel);
                        packet.getDataIn().readShort();

                        pet.happiness = packet.getDataIn().readShort();
                        pet.hunger = packet.getDataIn().readShort();
                        pet.diseaseId = packet.getDataIn().readShort();
                        pet.gender = packet.getDataIn().readByte();
                        pet.sick = packet.getDataIn().readBoolean();
                        pet.dirty = packet.getDataIn().readBoolean();
                        pet.hungry = packet.getDataIn().readBoolean();
                        pet.canHarvest = packet.getDataIn().readBoolean();
                        pet.intelligence = packet.getDataIn().readShort();
                        pet.extraDays = packet.getDataIn().readShort();
                        pet.text = pet.name = packet.getDataIn().readUTF();

                        // A blank name becomes the owner's text, a space and the pet id; owner
                        // text "Cat" with id 7 gives "Cat 7". text and name always end up equal.
                        if (pet.name.length() == 0) {
                            StringBuffer label = new StringBuffer().append(pet.owner.text).append(" ");
                            pet.text = pet.name = label.append(pet.id).toString();
                        }

                        // pets wander inside the lower part of the farm map
                        MapRenderer.instance.loadMap(1);
                        // Worked example: tileHeight 20 gives mapHeight 480. On a 320-pixel
                        // screen, areaTop is 320 - 320 + 10 = 10, so areaY is 45. With a 30-pixel
                        // footer, areaHeight is 320 - 30 - 45 = 245.
                        int mapHeight = MapRenderer.instance.currentMap.tileHeight * 24;
                        int areaTop = GameCanvas.screenHeight - mapHeight * 2 / 3 + 10;

                        pet.areaX = 50;
                        pet.areaY = areaTop + 35;
                        pet.areaHeight = mapHeight * 2 / 3 - GameCanvas.footerHeight - 45;
                        pet.areaWidth = GameCanvas.screenWidth - 70;
                        // Each pet starts walking toward a random point inside its area, drawn
                        // with randomRange on each axis.
                        pet.setTarget(new Point(RecordUtil.randomRange(pet.areaX, pet.areaX + pet.areaWidth), RecordUtil.randomRange(pet.areaY, pet.areaY + pet.areaHeight)));
                        pets.addElement(pet);
                    }

                    short storedCount = packet.getDataIn().readShort();
                    Vector floatingItems = new Vector();
                    Vector storedItems = new Vector();

                    // Each stored entry is a type, id, column, row and remaining time, all as
                    // shorts.
                    for (int k = 0; k < storedCount; ++k) {
                        short storedItemId = packet.getDataIn().readShort();
                        StoredItem storedItem = new StoredItem(storedItemId);
                        storedItem.id = packet.getDataIn().readShort();
                        storedItem.x = packet.getDataIn().readShort();
                        storedItem.row = packet.getDataIn().readShort();
                        // Cells are 24 pixels, and rows count upward from the footer. Column 3,
                        // row 2 on a 320-high screen with a 30-pixel footer gives pixel (72, 242).
                        storedItem.pixelX = storedItem.x * 24;
                        storedItem.pixelY = GameCanvas.screenHeight - GameCanvas.footerHeight - storedItem.row * 24;
                        storedItem.remainingTime = packet.getDataIn().readShort();
                        storedItem.quantity = 1;
                        StringBuffer label = new StringBuffer().append(storedItem.owner.text).append(" ");
                        storedItem.text = label.append(storedItem.id).toString();
                        // Column and row both -1 mark an item that is not on the map; it goes to
                        // the stored list, and every other item is drawn on the farm.
                        if (storedItem.x == -1 && storedItem.row == -1) {
                            storedItems.addElement(storedItem);
                        } else {
                            floatingItems.addElement(storedItem);
                        }
                    }

                    // Only the player's own stored items are kept, with inventory and storedItems
                    // sharing one Vector. For another player's farm the list is passed to
                    // clearVector instead.
                    if (WonderZooMidlet.m_myPlayerInfo.id == farmId) {
                        GameData.getInstance().inventory = GameData.getInstance().storedItems = storedItems;
                    } else {
                        RecordUtil.clearVector(storedItems);
                    }

                    // loadFarm runs before onShow, and loaded is set only after both return.
                    GameCanvas.farmScreen.loadFarm(farmId, pets, floatingItems);
                    GameCanvas.farmScreen.onShow();
                    GameCanvas.farmScreen.loaded = true;
                    return;
                }
                // Friend entry order: id, name, level, two currencies, online flag, rank as an
                // int, dina, status text, a flag byte, greeting.
                case -6: {
                    short friendCount = packet.getDataIn().readShort();
                    Vector friends = new Vector();

                    for (int l = 0; l < friendCount; ++l) {
                        Avatar avatar = new Avatar();
                        avatar.id = packet.getDataIn().readInt();
                        avatar.name = packet.getDataIn().readUTF();
                        avatar.setDisplayName(avatar.name);
                        avatar.level = packet.getDataIn().readInt();
                        avatar.currency[0] = packet.getDataIn().readInt();
                        avatar.currency[1] = packet.getDataIn().readInt();
                        avatar.online = packet.getDataIn().readBoolean();
                        avatar.setRank(packet.getDataIn().readInt());
                        avatar.dina = packet.getDataIn().readInt();
                        avatar.statusText = packet.getDataIn().readUTF();
                        avatar.flag = packet.getDataIn().readByte();
                        avatar.greeting = packet.getDataIn().readUTF();
                        friends.addElement(avatar);
                    }

                    FarmScreen.getInstance().showFriends(friends);
                    return;
                }
                // Catalog packets: the list type byte picks a parser. Unknown types return with
                // the rest of the packet unread.
                case -5: {
                    byte listType = packet.getDataIn().readByte();
                    switch (listType) {
                        case 0:
                            parseShopItems(packet);
                            return;
                        case 1:
                            parseItemInfos(packet);
                            return;
                        case 2:
                            parseInfoPanels(packet);
                            return;
                        case 3:
                            parseItemInfoList(packet);
                            return;
                        case 4:
                            parseServiceItems(packet);
                            return;
                        default:
                            return;
                    }
                }
                // Tooltip list: a byte count, then per entry a type byte, a label and an int
                // count.
                case -4: {
                    byte tooltipCount = packet.getDataIn().readByte();
                    Vector tooltips = new Vector();

                    for (int l = 0; l < tooltipCount; ++l) {
                        Tooltip tooltip = new Tooltip();
                        tooltip.type = packet.getDataIn().readByte();
                        tooltip.label = packet.getDataIn().readUTF();
                        tooltip.count = packet.getDataIn().readInt();
                        tooltips.addElement(tooltip);
                    }

                    GameData.getInstance().setTooltips(tooltips);
                    return;
                }
                // Login result. The player avatar is replaced by a fresh one and the viewed other
                // player is cleared before any field is read. The inner catch swallows every
                // Throwable, so a partly filled avatar can remain, and sendCancel is sent either
                // way.
                case -3:
                    try {
                        WonderZooMidlet.m_myPlayerInfo = null;
                        GameCanvas.farmScreen.otherPlayer = null;
                        WonderZooMidlet.m_myPlayerInfo = new Avatar();
                        // The single id read is stored in id, playerId and ownerId alike, and
                        // username and name share one string.
                        WonderZooMidlet.m_myPlayerInfo.ownerId = WonderZooMidlet.m_myPlayerInfo.playerId = WonderZooMidlet.m_myPlayerInfo.id = packet.getDataIn().readInt();
                        WonderZooMidlet.m_myPlayerInfo.username = WonderZooMidlet.m_myPlayerInfo.name = packet.getDataIn().readUTF();
                        WonderZooMidlet.m_myPlayerInfo.setDisplayName(WonderZooMidlet.m_myPlayerInfo.name);
                        WonderZooMidlet.m_myPlayerInfo.level = packet.getDataIn().readInt();
                        WonderZooMidlet.m_myPlayerInfo.currency[0] = packet.getDataIn().readInt();
                        WonderZooMidlet.m_myPlayerInfo.currency[1] = packet.getDataIn().readInt();
                        WonderZooMidlet.m_myPlayerInfo.rank = packet.getDataIn().readInt();
                        WonderZooMidlet.m_myPlayerInfo.exp = packet.getDataIn().readInt();
                        WonderZooMidlet.m_myPlayerInfo.title = packet.getDataIn().readUTF();
                        WonderZooMidlet.m_myPlayerInfo.status = packet.getDataIn().readUTF();
                        WonderZooMidlet.m_myPlayerInfo.mobile = packet.getDataIn().readUTF();
                        WonderZooMidlet.m_myPlayerInfo.gender = packet.getDataIn().readByte();
                        // The unread counter is reset only if every field above was read without
                        // error.
                        BaseScreen.pendingMessages = 0;
                    } catch (Throwable err) {
                    }

                    PacketSender.getInstance().sendCancel();
                    return;
                // Server message: a type byte, a text and a detail. Type 0 shows only the text as
                // a short message and ignores the detail. Other types show both as a notice on the
                // login screen.
                case -2: {
                    byte msgType = packet.getDataIn().readByte();
                    String msgText = packet.getDataIn().readUTF();
                    String msgDetail = packet.getDataIn().readUTF();
                    if (msgType == 0) {
                        GameCanvas.showMessage(msgText);
                    } else {
                        GameCanvas.loginScreen.showNotice(msgText, msgDetail);
                    }
                    return;
                }
                default:
                    // Packet types without a case reach fallbackHandler. With no handler set, they
                    // are discarded without reading.
                    if (this.fallbackHandler != null) {
                        this.fallbackHandler.handlePacket(packet);
                    }
                    return;
            }

        } catch (Exception e) {
            // Errors are only printed; the packet is abandoned and no reply is sent.
            e.printStackTrace();
        }
    }

    /**
     * Decodes list type 2 into MedicineInfo entries of kind 2. Each entry is id short, name, two
     * position ints, level, description, price and a data string handed to parseData. The finished
     * list goes to setInfoPanels.
     */
    private static void parseInfoPanels(Packet packet) throws IOException {
        short count = packet.getDataIn().readShort();
        Vector items = new Vector();

        for (int i = 0; i < count; ++i) {
            MedicineInfo item = new MedicineInfo();
            item.kind = 2;
            item.id = packet.getDataIn().readShort();
            item.text = packet.getDataIn().readUTF();
            item.position[0] = packet.getDataIn().readInt();
            item.position[1] = packet.getDataIn().readInt();
            item.level = packet.getDataIn().readShort();
            item.description = packet.getDataIn().readUTF();
            item.price = packet.getDataIn().readShort();
            item.parseData(packet.getDataIn().readUTF());
            items.addElement(item);
        }

        GameData.getInstance().setInfoPanels(items);
    }

    /**
     * Decodes list type 1 into FoodInfo entries of kind 1. Each entry is id, name, nutrition
     * bonus, two position ints, level, nutrition, price and a data string. Note that the bonus
     * comes before the positions on the wire.
     */
    private static void parseItemInfos(Packet packet) throws IOException {
        short count = packet.getDataIn().readShort();
        Vector items = new Vector();

        for (int i = 0; i < count; ++i) {
            FoodInfo item = new FoodInfo();
            item.kind = 1;
            item.id = packet.getDataIn().readShort();
            item.text = packet.getDataIn().readUTF();
            item.nutritionBonus = packet.getDataIn().readShort();
            item.position[0] = packet.getDataIn().readInt();
            item.position[1] = packet.getDataIn().readInt();
            item.level = packet.getDataIn().readShort();
            item.nutrition = packet.getDataIn().readShort();
            item.price = packet.getDataIn().readShort();
            item.parseData(packet.getDataIn().readUTF());
            items.addElement(item);
        }

        GameData.getInstance().setItemInfos(items);
    }

    /**
     * Decodes list type 4 into AvatarInfo entries of kind 4. One short fills both day and
     * expireDays, and a sellable flag follows the data string.
     */
    private static void parseServiceItems(Packet packet) throws IOException {
        short count = packet.getDataIn().readShort();
        Vector items = new Vector();

        for (int i = 0; i < count; ++i) {
            AvatarInfo item = new AvatarInfo();
            item.kind = 4;
            item.id = packet.getDataIn().readShort();
            item.text = packet.getDataIn().readUTF();
            item.position[0] = packet.getDataIn().readInt();
            item.position[1] = packet.getDataIn().readInt();
            item.day = item.expireDays = packet.getDataIn().readShort();
            item.level = packet.getDataIn().readShort();
            item.price = packet.getDataIn().readShort();
            item.parseData(packet.getDataIn().readUTF());
            item.sellable = packet.getDataIn().readBoolean();
            items.addElement(item);
        }

        GameData.getInstance().setServiceItems(items);
    }

    /**
     * Decodes list type 3 into ItemInfo entries of kind 3. The id is a signed byte, so it ranges
     * from -128 to 127, unlike the short ids of the food, medicine and service lists.
     */
    private static void parseItemInfoList(Packet packet) throws IOException {
        short count = packet.getDataIn().readShort();
        Vector items = new Vector();

        for (int i = 0; i < count; ++i) {
            ItemInfo item = new ItemInfo();
            item.kind = 3;
            item.id = packet.getDataIn().readByte();
            item.text = packet.getDataIn().readUTF();
            item.position[0] = packet.getDataIn().readInt();
            item.position[1] = packet.getDataIn().readInt();
            item.expireDays = packet.getDataIn().readShort();
            item.level = packet.getDataIn().readShort();
            item.price = packet.getDataIn().readShort();
            item.parseData(packet.getDataIn().readUTF());
            item.sellable = packet.getDataIn().readBoolean();
            items.addElement(item);
        }

        GameData.getInstance().setItemInfoList(items);
    }

    /**
     * Decodes list type 0 into ShopItem entries of kind 0. Each entry is a byte id, name, two
     * position ints, ten shorts from price to grid height, two names, two descriptions and a data
     * string.
     */
    private static void parseShopItems(Packet packet) throws IOException {
        short count = packet.getDataIn().readShort();
        Vector shopItems = new Vector();

        for (int i = 0; i < count; ++i) {
            ShopItem shopItem = new ShopItem();
            shopItem.kind = 0;
            shopItem.id = packet.getDataIn().readByte();
            shopItem.text = packet.getDataIn().readUTF();
            shopItem.position[0] = packet.getDataIn().readInt();
            shopItem.position[1] = packet.getDataIn().readInt();
            shopItem.price = packet.getDataIn().readShort();
            shopItem.level = packet.getDataIn().readShort();
            shopItem.cost = packet.getDataIn().readShort();
            shopItem.minLevel = packet.getDataIn().readShort();
            shopItem.sellPrice = packet.getDataIn().readShort();
            shopItem.maxStock = packet.getDataIn().readShort();
            shopItem.stock = packet.getDataIn().readShort();
            shopItem.slot = packet.getDataIn().readShort();
            shopItem.gridWidth = packet.getDataIn().readShort();
            shopItem.gridHeight = packet.getDataIn().readShort();
            shopItem.name1 = packet.getDataIn().readUTF();
            shopItem.name2 = packet.getDataIn().readUTF();
            shopItem.desc1 = packet.getDataIn().readUTF();
            shopItem.desc2 = packet.getDataIn().readUTF();
            shopItem.parseShopData(packet.getDataIn().readUTF());

            // After parseShopData has run, the names go onto caption entry 1 and the descriptions
            // onto entry 0 of each caption array, pairing name1 and desc1 with captions1 and the
            // second pair with captions2.
            ShopItem.setLabelAt(shopItem.captions1[1], shopItem.name1);
            ShopItem.setLabelAt(shopItem.captions2[1], shopItem.name2);
            ShopItem.setTextAt(shopItem.captions2[0], shopItem.desc2);
            ShopItem.setTextAt(shopItem.captions1[0], shopItem.desc1);
            shopItems.addElement(shopItem);
        }

        GameData.getInstance().setShopItems(shopItems);
    }

    /**
     * Only shows a message; no reconnect is attempted here.
     */
    public final void onConnectFailed() {
        GameCanvas.showMessage("Không thể kết nối, kiểm tra đường truyền");
    }

    /**
     * The overlay's refresh and active flags are cleared before the dialog appears, and the
     * dialog's confirm action is bound to this handler.
     */
    public final void onDisconnected() {
        GameCanvas.overlayScreen.refresh = false;
        GameCanvas.overlayScreen.active = false;
        GameCanvas.showOkDialog("Mất kết nối", new ConfirmAction(this));
    }
}
