/*
 * Runs the farm scene: a pre-rendered background taller than the screen, the owner's pets and
 * placed decorations painted in depth order, a vertical scroll eased toward a target, and a prize
 * wheel. loadFarm installs the pets and items received for an owner. onUpdate then advances the
 * pets, sends their queued actions through PacketSender, re-sorts them by y and animates the
 * wheel, while update turns keys and taps into selection or placement according to petMode,
 * gridMode and listMode. Many public methods take server results (feeding, bathing, selling,
 * rewards, lists) and apply them to the pets, the shared player record and GameData before opening
 * a dialog. The screen is a lazily created singleton whose static scroll and message state outlive
 * each visit.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.WonderZooMidlet;

public final class FarmScreen extends BaseScreen {
	/**
	 * When non-null, paint draws this avatar and its name instead of the local player's.
	 */
	public Avatar otherPlayer = null;
	public PetCard selectedPet = null;
	/**
	 * Three input modes read by update, tested in the order petMode, gridMode, listMode, so only
	 * the first set flag gets pointer taps.
	 */
	public boolean petMode = false;
	/**
	 * gridMode moves selectedItem over a grid of 24 px cells, so selectedItem must be non-null
	 * while it is set.
	 */
	public boolean gridMode = false;
	public StoredItem selectedItem = null;
	public boolean listMode = false;
	public boolean loaded = false;
	// left from a resource cache; clearSession drops them
	public Vector sprites;
	public Image images;
	/**
	 * Grows by 15 px a frame while the focus flash is shown and drops back to 0 when it reaches
	 * half the screen height.
	 */
	private int flashOffset = 0;
	/**
	 * Owner of the farm on show; comparing it with the player record's ownerId decides whether
	 * this is the player's own farm.
	 */
	int ownerId;
	private int touchX;
	private int touchY;
	/**
	 * Live pets; onUpdate reorders them by position.y every frame, so indexes into this vector do
	 * not stay stable between frames.
	 */
	Vector pets = new Vector();
	/**
	 * Placed items, kept sorted by pixelY through sortItems so paint can merge them with the
	 * y-sorted pets.
	 */
	Vector items = new Vector();
	/**
	 * Copies of the pets made by rebuildSortedPets, ordered by item id and then pet id; changes to
	 * a live pet are not seen here unless copied over by hand.
	 */
	private Vector sortedPets = new Vector();
	private Image background;
	private MenuItem menuCommand;
	private MenuItem homeCommand;
	public MenuItem shopCommand;
	public MenuItem warehouseCommand;
	private MenuItem petsCommand;
	private MenuItem decorateCommand;
	private MenuItem gameCommand;
	private MenuItem friendsCommand;
	private MenuItem questCommand;
	private MenuItem feedCommand;
	private MenuItem detailsCommand;
	private MenuItem bathCommand;
	private MenuItem healCommand;
	private MenuItem harvestCommand;
	private MenuItem sellCommand;
	private MenuItem duelCommand;
	private MenuItem englishCommand;
	private MenuItem spinCommand;
	private MenuItem diceCommand;
	private MenuItem guessCommand;
	private MenuItem closeCommand;
	private MenuItem selectCommand;
	private MenuItem placeCommand;
	private MenuItem exitCommand;
	private MenuItem chooseCommand;
	private MenuItem storeAwayCommand;
	private MenuItem spinButton;
	private MenuItem continueCommand;
	private MenuItem noCommand;
	public int rankType = -1;
	/**
	 * Frames left before a random pet speaks; reset to 1000 after each line.
	 */
	private int chatTimer = 1000;
	/**
	 * Static lines for the pets' random chatter; entries 8 to 14 are placeholders that loadFarm
	 * replaces with lines that include the player's name.
	 */
	private static String[] chatMessages = new String[]{"Chán wá, đi chơi game đi", "Hôm nay bạn có khỏe không?", "hehehe", "vườn nhà mình đẹp quá ^^", "Trời hôm nay đẹp ghê", "Hix gần đói bụng nữa rùi", "hello", "Mình thật là đẹp", "8", "9", "10", "11", "12", "13", "14", "Ta là sát thủ đầu mưng mủ đây !!!", "Hận đời vô đối", "Học, học nữa, học mãi ... hộc máu ... => chơi game đi", "Giang hồ hiểm ác không bằng mạng lag thất thường", "Phận làm trai gõ phím bình thiên hạ. Thân anh hùng click chuột định giang sơn", "Mấy đời bánh đúc có xương. Mấy đời chơi Net không vương tơ tình", "Thà sống hèn còn hơn chết dại", "hihihihi", "buồn quá đi huhuhu"};
	/**
	 * Message and link held for a confirm dialog that loadFarm opens once while showPendingDialog
	 * is set, then clears the flag.
	 */
	public static String pendingMessage;
	public static String pendingUrl;
	public static boolean showPendingDialog = false;
	/**
	 * Singleton handed out by getInstance.
	 */
	private static FarmScreen instance = null;
	/**
	 * Current scroll in pixels, applied to the graphics by paint; 0 shows the bottom of the
	 * background and maxScrollY the top.
	 */
	private static int scrollOffset = 0;
	private static int scrollTarget = 0;
	/**
	 * Scroll position that paint eases scrollOffset toward; set by key presses and by dragging in
	 * onUpdate.
	 */
	private int targetScroll = 0;
	/**
	 * How far the view can scroll; set in the constructor only when the map is taller than the
	 * screen, otherwise it stays 0 and scrolling is pinned.
	 */
	private static int maxScrollY;
	/**
	 * Extra background height above the screen; 0 when the map fits.
	 */
	private int topMargin;
	/**
	 * Horizontal centre of the name plate, set by drawGround and used by paint to centre the
	 * owner's name.
	 */
	private int nameX;
	/**
	 * Wheel rotation in degrees, wrapped with % 360 before each step.
	 */
	private int spinAngle = 0;
	private int spinSpeed = 2;
	private int spinTicks = 0;
	/**
	 * Tick count after which the wheel stops speeding up and starts slowing down; drawn again in
	 * startSpin.
	 */
	private int spinLimit = RecordUtil.randomRange(20, 30);
	short resultCount;
	/**
	 * Set once the wheel comes to rest; drawWheel then highlights the winning slot and swaps the
	 * soft keys.
	 */
	private boolean spinStopped = false;
	/**
	 * wheelVisible lets drawWheel paint the wheel; onUpdate turns it only while wheelSpinning is
	 * also true.
	 */
	boolean wheelVisible = false;
	boolean wheelSpinning = false;
	/**
	 * Prize for the current spin as given to setReward; onUpdate grants it when the wheel stops,
	 * and the type also picks the sprite drawn in the winning slot.
	 */
	private byte rewardType;
	private short rewardId;
	private short rewardCount;
	private short rewardLevel;
	private short rewardExtra;

	/**
	 * Creates the screen on first call; the constructor loads map 1 and renders the whole
	 * background, so the first call is costly.
	 */
	public static FarmScreen getInstance() {
		if (instance == null) {
			instance = new FarmScreen();
		}

		return instance;
	}

	/**
	 * Loads map 1 before the base onShow, so MapRenderer's shared currentMap is the farm map
	 * whatever was loaded last.
	 */
	public final void onShow() {
		MapRenderer.instance.loadMap(1);
		super.onShow();
	}

	/**
	 * Installs a farm: closes dialogs, swaps in the new pets and items and fills the owner's name
	 * into the chatter lines. Every pet gets the same walking area derived from the map height,
	 * the first pet becomes the player's selected pet on the player's own farm, the right soft key
	 * offers going home only when visiting, and a pending link dialog is shown once.
	 */
	public final void loadFarm(int newOwnerId, Vector pets, Vector items) {
		int index = 0;
		this.targetScroll = 0;
		chatMessages[8] = "Hôm nay, " + WonderZooMidlet.m_myPlayerInfo.name + " khỏe không ?";
		chatMessages[9] = WonderZooMidlet.m_myPlayerInfo.name + " ơi, mình chơi game đi";
		chatMessages[10] = "Woooo, " + WonderZooMidlet.m_myPlayerInfo.name + " nhìn trông đẹp quá !";
		chatMessages[11] = "Hix, mình đói quá " + WonderZooMidlet.m_myPlayerInfo.name + " à ?";
		chatMessages[12] = "Hôm nay, trời đẹp " + WonderZooMidlet.m_myPlayerInfo.name + " nhỉ ?";
		chatMessages[13] = "Chúc " + WonderZooMidlet.m_myPlayerInfo.name + " một ngày tốt lành !";
		chatMessages[14] = "Nhìn " + WonderZooMidlet.m_myPlayerInfo.name + " ngộ ghê !";
		this.ownerId = newOwnerId;
		GameCanvas.closeDialog();
		// The old pets vector goes to RecordUtil.clearVector before the field is pointed at the
		// new one; sortedPets is rebuilt at once so warehouse and selection lists match.
		RecordUtil.clearVector(this.pets);
		this.pets = pets;
		this.rebuildSortedPets();
		MapRenderer.instance.loadMap(1);
		// Map rows are 24 px tall. Example: 20 rows give mapHeight 480; on a 320 px screen groundY
		// = 320 - 960/3 + 10 = 10.
		int mapHeight = 24 * MapRenderer.instance.currentMap.rows;
		int groundY = GameCanvas.screenHeight - (mapHeight << 1) / 3 + 10;

		for (int count = this.pets.size(); index < count; ++index) {
			PetCard pet;
			(pet = (PetCard) this.pets.elementAt(index)).minX = 50;
			pet.minY = groundY + 35;
			// Walking area below the ground line. With mapHeight 480 and a 30 px footer, rangeY =
			// 320 - 30 - 45 = 245; on a 240 px wide screen rangeX = 240 - 70 = 170.
			pet.rangeY = (mapHeight << 1) / 3 - GameCanvas.footerHeight - 45;
			pet.rangeX = GameCanvas.screenWidth - 70;
		}

		this.items = null;
		// sortItems sorts in place by pixelY and returns the same vector, which paint relies on
		// for depth ordering.
		this.items = sortItems(items);
		if (this.ownerId == WonderZooMidlet.m_myPlayerInfo.ownerId && this.pets.size() > 0) {
			WonderZooMidlet.m_myPlayerInfo.selectedPet = (PetCard) this.pets.elementAt(0);
		}

		this.petMode = false;
		if(this.ownerId != WonderZooMidlet.m_myPlayerInfo.ownerId)
			this.softKeyRight = homeCommand;
		else this.softKeyRight = null;
		GameCanvas.closeDialog();
		// The pending link is offered only once; the flag is cleared right after the dialog is
		// opened.
		if (showPendingDialog) {
			GameCanvas.showConfirmDialog(pendingMessage, new OpenLinkAction(this));
			showPendingDialog = false;
		}

	}

	/**
	 * Renders the static background once: sky fill, map, ground strip and two icons into an image
	 * one screen plus topMargin tall, then builds every command used by this screen and sets the
	 * default soft keys.
	 */
	public FarmScreen() {
		MapRenderer.instance.loadMap(1);
		int mapHeight = 24 * MapRenderer.instance.currentMap.rows;
		// Only a map taller than the screen makes room to scroll. Example: mapHeight 480 on a 320
		// px screen gives topMargin = 160/2 + 30 = 110, and maxScrollY becomes 110.
		if (GameCanvas.screenHeight < mapHeight) {
			this.topMargin = (mapHeight - GameCanvas.screenHeight) / 2 + 30;
			maxScrollY = this.topMargin;
		}

		this.background = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight + this.topMargin);
		Graphics graphics;
		(graphics = this.background.getGraphics()).setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight + this.topMargin);
		System.out.println("hMap: " + mapHeight);
		graphics.setColor(4371711);
		graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight + this.topMargin);
		// The map is drawn so that its bottom edge meets the bottom of the background image.
		MapRenderer.instance.paintMap(graphics, 0, this.topMargin + GameCanvas.screenHeight - mapHeight);
		int groundMapHeight = 24 * MapRenderer.instance.currentMap.rows;
		// Same ground line as in loadFarm, shifted down by topMargin because this is in
		// background-image coordinates.
		int groundY = GameCanvas.screenHeight - (groundMapHeight << 1) / 3 + 10 + this.topMargin;
		this.drawGround(graphics, 0, groundY);
		int iconY = this.topMargin + GameCanvas.screenHeight - GameCanvas.footerHeight - Assets.instance.iconLeft.getHeight() - 50;
		// Anchor 20 is TOP|LEFT and 36 is BOTTOM|LEFT in the MIDP Graphics anchor constants.
		graphics.drawImage(Assets.instance.iconLeft, 5, iconY, 20);
		graphics.drawImage(Assets.instance.arrowImage, GameCanvas.screenWidth - Assets.instance.arrowImage.getWidth() - 5, groundY + 40, 36);
		FarmScreen screen;
		(screen = this).selectCommand = new ImageButton(screen, "Chọn", new ShowOptionsAction(screen));
		screen.closeCommand = new MenuItem("Đóng", new ClosePetModeAction(screen));
		screen.placeCommand = new MenuItem("Đặt", new PlaceItemAction(screen));
		screen.chooseCommand = new MenuItem("Chọn", new ChooseAction(screen));
		screen.exitCommand = new MenuItem("Thoát", new ExitListAction(screen));
		screen.storeAwayCommand = new MenuItem("Cất", new StoreAwayAction(screen));
		screen.shopCommand = new ShopButton(screen, "Cửa hàng", new OpenShopAction(screen));
		screen.warehouseCommand = new WarehouseButton(screen, "Kho", new OpenWarehouseAction(screen));
		screen.petsCommand = new PetsButton(screen, "Thú nuôi", new PetSelectAction(screen));
		screen.decorateCommand = new DecorateButton(screen, "Trang trí", new UseItemAction(screen));
		screen.gameCommand = new GameButton(screen, "Game", new ShowPetMenuAction(screen));
		screen.friendsCommand = new FriendsButton(screen, "Bạn bè", new ShowFriendsAction(screen));
		screen.questCommand = new QuestButton(screen, "Nhiệm vụ", new RequestQuestAction(screen));
		screen.feedCommand = new FeedButton(screen, "Cho ăn", new FeedAction(screen));
		screen.detailsCommand = new IconMenuItem(screen, "Thông tin chi tiết", new ShowDetailsAction(screen));
		screen.bathCommand = new BathButton(screen, "Tắm", new BathAction(screen));
		screen.healCommand = new HealButton(screen, "Chữa bệnh", new SickPetMenuAction(screen));
		screen.sellCommand = new SellButton(screen, "Bán", new SellAction(screen));
		screen.harvestCommand = new HarvestButton(screen, "Thu hoạch", new HarvestAction(screen));
		screen.duelCommand = new DuelButton(screen, "Song Đấu", new DuelAction(screen));
		screen.englishCommand = new EnglishButton(screen, "Học tiếng anh", new EnglishAction(screen));
		screen.spinCommand = new SpinButton(screen, "Quay số", new RequestSpinAction(screen));
		screen.diceCommand = new DiceButton(screen, "Bầu cua", new DiceAction(screen));
		screen.guessCommand = new GuessButton(screen, "Đoán Thú", new GuessAction(screen));
		screen.spinButton = new MenuItem("Quay", new SpinAction(screen));
		screen.continueCommand = new MenuItem("Tiếp tục", new RequestSpinAction(screen));
		screen.noCommand = new MenuItem("Không", new CloseWheelAction(screen));
		this.menuCommand = new MenuItem("Menu", new MainMenu(this));
		this.homeCommand = new MenuItem("Về nhà", new GoHomeAction(this));
		// Defaults shown when no mode is active; placeItem and the wheel put these back or replace
		// them.
		this.softKeyLeft = this.menuCommand;
		this.softKeyMiddle = this.selectCommand;
		System.gc();
	}

	/**
	 * Rebuilds sortedPets as fresh PetCard copies of the live pets, then orders them by item id
	 * and, for equal item ids, by pet id. The exchange sort compares slot i with every later slot
	 * and swaps whenever the later one should come first, so slot i ends up holding the smallest
	 * entry; the work is quadratic in the pet count.
	 */
	private void rebuildSortedPets() {
		this.sortedPets.removeAllElements();

		for (int i = 0; i < this.pets.size(); ++i) {
			PetCard source = (PetCard) this.pets.elementAt(i);
			PetCard copy = new PetCard(source.item.id);
			source.copyTo(copy);
			this.sortedPets.addElement(copy);
		}

		int count = this.sortedPets.size();

		// order by item id, then by pet id
		for (int i = 0; i < count - 1; ++i) {
			PetCard first = (PetCard) this.sortedPets.elementAt(i);

			for (int j = i + 1; j < count; ++j) {
				PetCard second = (PetCard) this.sortedPets.elementAt(j);
				if (first.item.id > second.item.id) {
					this.sortedPets.setElementAt(first, j);
					this.sortedPets.setElementAt(second, i);
					// After a swap, first tracks the element now in slot i, so later comparisons
					// use the new minimum.
					first = second;
				}

				if (first.item.id == second.item.id && first.id > second.id) {
					this.sortedPets.setElementAt(first, j);
					this.sortedPets.setElementAt(second, i);
					first = second;
				}
			}
		}

	}

	/**
	 * Orders placed items by pixelY, smallest first, with the same in-place exchange sort; the
	 * vector passed in is changed and returned.
	 */
	private static Vector sortItems(Vector list) {
		int count = list.size();

		for (int i = 0; i < count - 1; ++i) {
			StoredItem first = (StoredItem) list.elementAt(i);

			for (int j = i + 1; j < count; ++j) {
				StoredItem second = (StoredItem) list.elementAt(j);
				if (first.pixelY > second.pixelY) {
					list.setElementAt(first, j);
					list.setElementAt(second, i);
					first = second;
				}
			}
		}

		return list;
	}

	/**
	 * Opens the shop in ScreenManager, calling its onShow first if it is not the current scene.
	 * Tabs are animals, food, medicine, decorations and avatars in that order; tab selects one and
	 * focusIndex the entry inside it. The left soft key switches to the warehouse.
	 */
	public final void showShop(int tab, int focusIndex) {
		if (GameCanvas.currentScene != ScreenManager.getInstance()) {
			ScreenManager.getInstance().onShow();
		}

		ScreenManager.getInstance().itemMode = false;
		ScreenManager.getInstance().showSelector(new Vector[]{GameData.getInstance().getAnimalCatalog(), GameData.getInstance().getFoodCatalog(), GameData.getInstance().getMedicineCatalog(), GameData.getInstance().getDecorationCatalog(), GameData.getInstance().getAvatarCatalog()}, new MenuItem("Chọn", new ActionIfPaid(this)));
		System.out.println("focus index " + focusIndex);
		ScreenManager.getInstance().selectedIndex = tab;
		ScreenManager.getInstance().focusIndex = focusIndex;
		ScreenManager.getInstance().softKeyLeft = this.warehouseCommand;
	}

	/**
	 * Opens the warehouse with tabs for the pet copies, foods, medicines, stored items and
	 * avatars; itemMode is true here and false for the shop. The left soft key switches back to
	 * the shop.
	 */
	public final void showWarehouse(int selectedIndex) {
		if (GameCanvas.currentScene != ScreenManager.getInstance()) {
			ScreenManager.getInstance().onShow();
		}

		ScreenManager.getInstance().itemMode = true;
		ScreenManager.getInstance().showSelector(new Vector[]{this.sortedPets, GameData.getInstance().foods, GameData.getInstance().medicines, GameData.getInstance().storedItems, GameData.getInstance().popups}, new MenuItem("Chọn", new ChooseStoredItemAction(this)));
		ScreenManager.getInstance().selectedIndex = selectedIndex;
		ScreenManager.getInstance().softKeyLeft = this.shopCommand;
	}

	/**
	 * Drops the cached sprite data, flushes the network connection, resets the login screen and
	 * closes any dialog; openUrl calls it before the midlet is destroyed.
	 */
	public static void clearSession() {
		GameCanvas.farmScreen.sprites = null;
		GameCanvas.farmScreen.images = null;
		PacketSender.getInstance().flushConnection();
		GameCanvas.loginScreen.reset();
		GameCanvas.closeDialog();
	}

	/**
	 * Needs at least two pets counted at the last rebuild; only the total count is checked here,
	 * not species. The list is rebuilt again before it is shown.
	 */
	public final void breedPets() {
		if (this.sortedPets.size() >= 2) {
			MenuItem closeItem = new MenuItem("Đóng", new CloseSelectionAction(this));
			this.rebuildSortedPets();
			ItemSelector.getInstance().setItems(this.sortedPets);
			ItemSelector.getInstance().show("Chọn thú", 160, 160, (Item) null, (MenuItem) null, closeItem);
		} else {
			GameCanvas.showMessage("Bạn phải có ít nhất 2 con thú cùng loài để lai thú!");
		}
	}

	/**
	 * Offers a use action for the selected warehouse entry: kind 4 gets an avatar use, kind 2 only
	 * when its id is 4 or more, and kind 3 (decorations) only on the player's own farm. Any other
	 * kind, or no selection, shows nothing. The menu opens at ScreenManager's anchor point and
	 * ends with a close item that reopens the popup.
	 */
	public final void showItemActions() {
		Item selected;
		ItemInfoPopup popup;
		if ((popup = (ItemInfoPopup) (selected = ScreenManager.getInstance().getSelectedItem())) == null) {
			return;
		}

		Vector actions = null;
		if (popup.kind == 4) {
			(actions = new Vector()).addElement(new MenuItem("Sử dụng", new UseAvatarAction(this, popup)));
		} else if (popup.kind == 2) {
			if (popup.id >= 4) {
				(actions = new Vector()).addElement(new MenuItem("Sử dụng", new ShowChoicesAction(this, popup)));
			}
		} else if (popup.kind == 3) {
			if (this.ownerId != WonderZooMidlet.m_myPlayerInfo.ownerId) {
				return;
			}

			(actions = new Vector()).addElement(new MenuItem("Sử dụng", new UseDecorationAction(this, popup)));
		}

		if (actions != null) {
			actions.addElement(new MenuItem("Đóng", new ReopenPopupAction(this)));
			GameCanvas.overlayScreen.show(actions, 0);
			ScrollList overlay = GameCanvas.overlayScreen;
			int anchorX = ScreenManager.getInstance().anchorX;
			int anchorY = ScreenManager.getInstance().anchorY;
			overlay.x = anchorX;
			overlay.y = anchorY;
			GameCanvas.overlayScreen.showHint = true;
			ScreenManager.getInstance().popupOpen = false;
		}

	}

	/**
	 * Rebuilds the pet copies and lists them for picking a pet; mode is handed to
	 * ChooseGamePetAction unchanged.
	 */
	public final void showPetSelection(int mode) {
		MenuItem closeItem = new MenuItem("Đóng", new ClearItemAction(this));
		MenuItem chooseItem = new MenuItem("Chọn", new ChooseGamePetAction(this, mode));
		this.rebuildSortedPets();
		ItemSelector.getInstance().setItems(this.sortedPets);
		ItemSelector.getInstance().show("Chọn thú", 160, 160, (Item) null, chooseItem, closeItem);
	}

	/**
	 * Buy flow for the selected shop entry. A player below the item's level is refused. Outside
	 * selecting, and for anything other than ShopItem, AvatarInfo or ItemInfo, ScreenManager is
	 * only put into buy-confirm mode. Otherwise non-sellable avatars or items with expiry days are
	 * refused, and a choice dialog lists Gold when counts[0] is positive, Dina when counts[1] is
	 * positive, plus close.
	 */
	public final void showShopBuy() {
		Item selected;
		Tooltip itemType;
		if ((itemType = (Tooltip) (selected = ScreenManager.getInstance().getSelectedItem())) == null) {
			return;
		}

		int purchaseMode = ScreenManager.getInstance().purchaseMode;
		Avatar player;
		if ((player = WonderZooMidlet.m_myPlayerInfo).level < itemType.level) {
			GameCanvas.showMessage("Bạn chưa đủ cấp độ để mua " + itemType.text);
			return;
		}

		// Each of the three typed cases forces purchaseMode to 1; a plain entry while selecting
		// keeps ScreenManager's value.
		if (ScreenManager.getInstance().isSelecting() || itemType instanceof ShopItem || itemType instanceof AvatarInfo || itemType instanceof ItemInfo) {
			AvatarInfo shopInfo;
			if (itemType instanceof AvatarInfo) {
				purchaseMode = 1;
				if (!(shopInfo = (AvatarInfo) itemType).sellable && shopInfo.expireDays > 0) {
					GameCanvas.showMessage("Hiện cửa hàng đã hết bán vật phẩm này");
					return;
				}
			}

			ItemInfo info;
			if (itemType instanceof ItemInfo) {
				purchaseMode = 1;
				if (!(info = (ItemInfo) itemType).sellable && info.expireDays > 0) {
					GameCanvas.showMessage("Hiện cửa hàng đã hết bán vật phẩm này");
					return;
				}
			}

			if (itemType instanceof ShopItem) {
				purchaseMode = 1;
			}
		} else {
			ScreenManager.getInstance().confirmPending = true;
			ScreenManager.getInstance().setBuyMode(true);
			ScreenManager.getInstance().purchaseMode = 1;
			return;
		}

		int mode = purchaseMode;
		Vector choices = new Vector();
		if (itemType.counts[0] > 0) {
			choices.addElement(new MenuItem("Gold", new BuyItemAction2(this, itemType, mode)));
		}

		if (itemType.counts[1] > 0) {
			choices.addElement(new MenuItem("Dina", new BuyItemAction(this, itemType, mode)));
		}

		choices.addElement(new MenuItem("Đóng", new CloseMenuAction(this)));
		GameCanvas.showChoiceDialog("Mua vật phẩm", choices);
	}

	/**
	 * Per-frame logic: pet chatter, pet updates and their queued actions, the depth sort, the
	 * player record's update, the wheel animation and touch dragging of the scroll target.
	 */
	public final void onUpdate() {
		FarmScreen screen = this;
		int count;
		if ((count = this.pets.size()) > 0) {
			--screen.chatTimer;
			if (screen.chatTimer < 0) {
				// Both the speaker and the line come from RecordUtil.randomRange with the
				// collection size as the upper bound.
				int speakerIndex = RecordUtil.randomRange(0, screen.pets.size());
				PetCard speaker;
				(speaker = (PetCard) screen.pets.elementAt(speakerIndex)).say(chatMessages[RecordUtil.randomRange(0, chatMessages.length)]);
				screen.chatTimer = 1000;
			}
		}

		int petCount = this.pets.size();

		for (int i = 0; i < petCount; ++i) {
			PetCard pet;
			(pet = (PetCard) this.pets.elementAt(i)).update();
			// Starts a falling-items effect near the right edge just above the ground line; the
			// effect is only created and initialised here and no reference is kept.
			if (pet.playEffect) {
				int mapHeight = 24 * MapRenderer.instance.currentMap.rows;
				int effectY = GameCanvas.screenHeight - (mapHeight << 1) / 3 + 5 + this.topMargin - 20;
				FallingItemsEffect effect;
				(effect = new FallingItemsEffect()).init(GameCanvas.screenWidth - 55, effectY - 10, 3, 5);
				pet.playEffect = false;
			}

			// A queued pet action is sent to the server once, then cleared: action 1 sends
			// pendingArg as well, action 2 sends just owner, item id and pet id, and other values
			// are dropped unsent.
			if (pet.hasPendingAction) {
				if (1 == pet.pendingAction) {
					PacketSender.getInstance().sendSlotUpdate(this.ownerId, pet.item.id, pet.id, pet.pendingArg);
				} else if (2 == pet.pendingAction) {
					PacketSender.getInstance().sendIntAndShorts(this.ownerId, pet.item.id, pet.id);
				}

				pet.hasPendingAction = false;
				pet.pendingAction = 0;
			}
		}

		// keep pets ordered by y so nearer ones are painted last
		if (petCount > 0) {
			Vector sorted;
			int size = (sorted = this.pets).size();
			for (int i = 0; i < size - 1; ++i) {
				PetCard first = (PetCard) sorted.elementAt(i);

				for (int j = i + 1; j < size; ++j) {
					PetCard second = (PetCard) sorted.elementAt(j);
					if (first.position.y > second.position.y) {
						sorted.setElementAt(first, j);
						sorted.setElementAt(second, i);
						first = second;
					}
				}
			}

			this.pets = sorted;
		}

		WonderZooMidlet.m_myPlayerInfo.update();
		// Wheel animation. Speed starts at 2 and gains 20 every tenth tick until spinLimit, then
		// loses 3 every tenth tick. Example with spinLimit 25: ticks 10 and 20 raise it to 42, and
		// from tick 30 on it falls 3 per ten ticks until it is below 2. The wheel then creeps at
		// speed 1 until the angle sits 22 or 23 degrees into a 45-degree slot, i.e. mid-slot,
		// where it stops and the prize is granted.
		if (this.wheelSpinning && screen.wheelVisible) {
			++screen.spinTicks;
			screen.spinAngle %= 360;
			screen.spinAngle += screen.spinSpeed;
			if (screen.spinTicks < screen.spinLimit && screen.spinTicks % 10 == 0) {
				screen.spinSpeed += 20;
			}

			if (screen.spinTicks > screen.spinLimit && screen.spinSpeed > 0 && screen.spinTicks % 10 == 0) {
				screen.spinSpeed -= 3;
			}

			if (screen.spinSpeed < 2) {
				if (screen.spinAngle % 45 != 22 || screen.spinAngle % 45 != 23) {
					screen.spinSpeed = 1;
				}

				if (screen.spinAngle % 45 == 22 || screen.spinAngle % 45 == 23) {
					screen.spinStopped = true;
					screen.wheelSpinning = false;
					// Resetting spinTicks to 100 means drawWheel's % 100, % 101 and % 102 checks
					// fire sparks on the first frames after the stop.
					screen.spinTicks = 100;
					String message = "";
					switch (screen.rewardType) {
						// A won pet is placed like one from loadFarm and walks to a random spot;
						// on the player's own farm it becomes the selected pet when the farm had
						// none.
						case 0:
							PetCard wonPet;
							(wonPet = new PetCard(screen.rewardId)).id = screen.rewardLevel;
							wonPet.text = wonPet.name = wonPet.item.text + " " + wonPet.id;
							wonPet.mood = screen.rewardExtra;
							wonPet.isNew = true;
							wonPet.hatching = true;
							wonPet.stage = wonPet.item.maxStage - 1;
							wonPet.animFrame = 0;
							MapRenderer.instance.loadMap(1);
							int mapHeight = 24 * MapRenderer.instance.currentMap.rows;
							int groundY = GameCanvas.screenHeight - (mapHeight << 1) / 3 + 10;
							wonPet.minX = 50;
							wonPet.minY = groundY + 35;
							wonPet.rangeY = (mapHeight << 1) / 3 - GameCanvas.footerHeight - 45;
							wonPet.rangeX = GameCanvas.screenWidth - 70;
							wonPet.moveTo(new Point(wonPet.minX + RecordUtil.randomRange(20, wonPet.rangeX), wonPet.minY + RecordUtil.randomRange(20, wonPet.rangeY)));
							if (screen.ownerId == WonderZooMidlet.m_myPlayerInfo.ownerId && screen.pets.size() == 0) {
								WonderZooMidlet.m_myPlayerInfo.selectedPet = wonPet;
							}

							screen.pets.addElement(wonPet);
							screen.rebuildSortedPets();
							message = "Chúc mừng bạn trúng được 1 con " + wonPet.item.text;
							break;
						case 1:
							FoodInfo food = GameData.getInstance().getFoodInfo(screen.rewardId);
							message = "Chúc mừng bạn trúng được " + screen.rewardCount + " bịch " + food.text;
							// Food, medicine and, further down, stored-item prizes go to
							// GameData's inventory; avatars are added to GameData.popups.
							GameData.getInstance().recordResult(screen.rewardType, screen.rewardId, screen.rewardCount);
							break;
						case 2:
							MedicineInfo disease;
							if ((disease = GameData.getInstance().getDisease(screen.rewardId)).id <= 3) {
								message = "Chúc mừng bạn trúng được " + screen.rewardCount + " bịch thuốc chữa " + disease.text;
							} else {
								message = "Chúc mừng bạn trúng được " + screen.rewardCount + " " + disease.text;
							}

							GameData.getInstance().recordResult(screen.rewardType, screen.rewardId, screen.rewardCount);
							break;
						case 3:
							StoredItem storedItem;
							(storedItem = new StoredItem(screen.rewardId)).id = screen.rewardLevel;
							storedItem.text = storedItem.item.text + " " + storedItem.id;
							storedItem.quantity = 1;
							GameData.getInstance().addStoredItem(storedItem);
							message = "Chúc mừng bạn trúng được 1 " + storedItem.item.text;
							break;
						case 4:
							AvatarItem avatar;
							(avatar = new AvatarItem(screen.rewardId)).quantity = 1;
							avatar.id = screen.rewardId;
							avatar.text = avatar.view.text;
							GameData.getInstance().popups.addElement(avatar);
							message = "Chúc mừng bạn trúng được avatar";
							break;
						default:
							break;
					}

					GameCanvas.showMessage(message);
				}
			}

			// Every tenth tick four particles of different kinds start from one random point,
			// offset up to half of twoThirdsWidth, and at least that minus 50, from the wheel
			// centre on each axis.
			if (screen.spinTicks % 10 == 0) {
				int signX = RecordUtil.randomRange(0, 2);
				int distanceX;
				int offsetX = (distanceX = RecordUtil.randomRange((GameCanvas.twoThirdsWidth >> 1) - 50, GameCanvas.twoThirdsWidth >> 1)) * (signX == 0 ? -1 : 1);
				int signY = RecordUtil.randomRange(0, 2);
				int distanceY;
				int offsetY = (distanceY = RecordUtil.randomRange((GameCanvas.twoThirdsWidth >> 1) - 50, GameCanvas.twoThirdsWidth >> 1)) * (signY == 0 ? -1 : 1);
				ParticleEffect particle1;
				(particle1 = new ParticleEffect()).init(GameCanvas.halfWidth + offsetX, GameCanvas.screenHeight - GameCanvas.footerHeight + offsetY, RecordUtil.randomRange(0, 4), RecordUtil.randomRange(0, 3), (byte) 10, (byte) 9);
				ParticleEffect particle2;
				(particle2 = new ParticleEffect()).init(GameCanvas.halfWidth + offsetX, GameCanvas.screenHeight - GameCanvas.footerHeight + offsetY, RecordUtil.randomRange(0, 4), RecordUtil.randomRange(0, 3), (byte) 10, (byte) 10);
				ParticleEffect particle3;
				(particle3 = new ParticleEffect()).init(GameCanvas.halfWidth + offsetX, GameCanvas.screenHeight - GameCanvas.footerHeight + offsetY, RecordUtil.randomRange(0, 4), RecordUtil.randomRange(0, 3), (byte) 10, (byte) 11);
				ParticleEffect particle4;
				(particle4 = new ParticleEffect()).init(GameCanvas.halfWidth + offsetX, GameCanvas.screenHeight - GameCanvas.footerHeight + offsetY, RecordUtil.randomRange(0, 4), RecordUtil.randomRange(0, 3), (byte) 10, (byte) 12);
			}
		}

		// While a pointer drags with no overlay, active scroll state or dialog, the target follows
		// the finger: the drag distance from the press point is added to the current offset.
		if (GameCanvas.instance.hasPointerEvents() && GameCanvas.touchTrail.size() > 0 && !GameCanvas.overlayScreen.refresh && !GameCanvas.scrollState.active && GameCanvas.activeDialog == null) {
			int dragDelta = -GameCanvas.pressY + GameCanvas.pointerY;
			this.targetScroll = scrollOffset + dragDelta;
		}

	}

	/**
	 * Tiles barImage from x up to a quarter of the screen width, then the name plate, then more
	 * tiles to the right edge. nameX is set to the plate's centre for paint. Tiling resumes 3 px
	 * before the plate's right edge, since the plate is drawn 3 px left of x and x then moves
	 * forward by its width minus 6.
	 */
	private void drawGround(Graphics graphics, int x, int y) {
		int limit = GameCanvas.halfWidth >> 1;

		for (; x < limit; x += Assets.instance.barImage.getWidth()) {
			graphics.drawImage(Assets.instance.barImage, x, y, 20);
		}

		graphics.drawImage(Assets.instance.buttonImage, x - 3, y + Assets.instance.barImage.getWidth(), 36);
		this.nameX = x + (Assets.instance.buttonImage.getWidth() >> 1);
		x += Assets.instance.buttonImage.getWidth() - 6;

		for (int tileX = x; tileX < GameCanvas.screenWidth; tileX += Assets.instance.barImage.getWidth()) {
			graphics.drawImage(Assets.instance.barImage, tileX, y, 20);
		}

	}

	/**
	 * Draws the farm scrolled by scrollOffset: background, a pending-action icon, pets and items
	 * in depth order, the dragged item and the owner's name. It then resets the translation and
	 * draws the fixed layers: unread-message badge, focus flash, wheel, avatar and the base
	 * screen.
	 */
	public final void paint(Graphics graphics) {
		// Eases toward the target with a four-bit fraction kept in gameX: each frame adds twice
		// the gap to gameX, moves by gameX >> 4 and keeps gameX & 15. Example: gap 40 gives 80, a
		// step of 5 and remainder 0, so each frame covers about an eighth of the gap. The result
		// is clamped to 0..maxScrollY, and the target is clamped with it.
		if (scrollOffset != this.targetScroll) {
			gameY = this.targetScroll - scrollOffset << 1;
			gameX += gameY;
			scrollOffset += gameX >> 4;
			gameX &= 15;
			if (scrollOffset > maxScrollY) {
				this.targetScroll = scrollOffset = maxScrollY;
			}

			if (scrollOffset < 0) {
				this.targetScroll = scrollOffset = 0;
			}
		}

		graphics.translate(0, scrollOffset);
		// The image is drawn topMargin plus footerHeight above the screen top, so at scroll 0 its
		// lower part fills the view above the footer.
		graphics.drawImage(this.background, 0, GameCanvas.screenHeight - this.background.getHeight() - GameCanvas.footerHeight, 0);
		int mapHeight = 24 * MapRenderer.instance.currentMap.rows;
		int nameY = GameCanvas.screenHeight - (mapHeight << 1) / 3 - 10;
		Graphics target = graphics;
		FarmScreen screen = this;
		int itemIndex = 0;

		// At most one icon is drawn, for the first pet whose pendingAction is 1.
		for (int i = 0; i < screen.pets.size(); ++i) {
			PetCard pet;
			if ((pet = (PetCard) screen.pets.elementAt(i)).pendingAction == 1) {
				int iconY = GameCanvas.screenHeight - GameCanvas.footerHeight - Assets.instance.iconLeft.getHeight() - 70;
				target.drawImage(Assets.instance.iconRight, 8, iconY + 6, 20);
				break;
			}
		}

		int petIndex = 0;

		// pets and placed items are painted interleaved by their y position
		StoredItem item;
		for (; petIndex < screen.pets.size() && itemIndex < screen.items.size(); ++petIndex) {
			PetCard pet;
			if ((pet = (PetCard) screen.pets.elementAt(petIndex)).position.y < (item = (StoredItem) screen.items.elementAt(itemIndex)).pixelY + item.item.info.height) {
				pet.paint(target);
			} else {
				item.paintBackground(target);
				++itemIndex;
				--petIndex;
			}
		}

		while (petIndex < screen.pets.size()) {
			((PetCard) screen.pets.elementAt(petIndex)).paint(target);
			++petIndex;
		}

		while (itemIndex < screen.items.size()) {
			((StoredItem) screen.items.elementAt(itemIndex)).paintBackground(target);
			++itemIndex;
		}

		if (this.selectedItem != null) {
			this.selectedItem.paintBackground(graphics);
		}

		if (this.otherPlayer != null) {
			TextRenderer.drawString(graphics, this.otherPlayer.name, this.nameX, nameY - (Assets.instance.buttonImage.getHeight() >> 1) + 5, 16776958, 3);
		} else {
			TextRenderer.drawString(graphics, WonderZooMidlet.m_myPlayerInfo.name, this.nameX, nameY - (Assets.instance.buttonImage.getHeight() >> 1) + 5, 16776958, 3);
		}

		// Undoes all translation so the layers below stay fixed on screen whatever the scroll.
		graphics.translate(0, -graphics.getTranslateY());
		if (pendingMessages > 0) {
			TextRenderer.drawString(graphics, "" + pendingMessages + " ", GameCanvas.screenWidth - 20, 25, 16776960, 0, 10);
			graphics.drawImage(Assets.instance.highlightImage, GameCanvas.screenWidth - 20, 20, 0);
		}

		// Focus flash: two bars cover the screen and open from the middle by 15 px a frame; once
		// the gap reaches half the screen height the offset resets and focused is cleared.
		if (this.focused) {
			graphics.setColor(1);
			graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.halfHeight - this.flashOffset);
			graphics.fillRect(0, GameCanvas.halfHeight + this.flashOffset, GameCanvas.screenWidth, GameCanvas.halfHeight - this.flashOffset);
			this.flashOffset += 15;
			if (this.flashOffset >= GameCanvas.halfHeight) {
				this.flashOffset = 0;
				this.focused = false;
			}
		}

		this.drawWheel(graphics);
		if (this.otherPlayer != null) {
			this.otherPlayer.paint(graphics);
		} else {
			WonderZooMidlet.m_myPlayerInfo.paint(graphics);
		}

		super.paint(graphics);
	}

	/**
	 * Input handling. A pointer release selects a pet, a grid cell or a placed item, by mode. Then
	 * one pressed key among indexes 8, 2, 4 and 6 is handled and its flag cleared, so a press acts
	 * once, before the base update runs.
	 */
	public final void update() {
		int index;
		int petIndex;
		if (GameCanvas.releaseFlag) {
			if (this.petMode) {
				for (int i = 0; i < this.pets.size(); ++i) {
					PetCard pet;
					int left = (pet = (PetCard) this.pets.elementAt(i)).position.direction == PetCard.FACE_LEFT ? pet.position.x - pet.item.frameWidths[1] : pet.position.x;
					// The hit box starts at x minus the frame width when the pet faces left, since
					// position.x is then its right edge. Tapping the already selected pet runs the
					// select command instead of reselecting.
					if (GameCanvas.isPointerInRect(left, pet.position.y - pet.item.frameHeights[1], pet.item.frameWidths[1], pet.item.frameHeights[1])) {
						if (pet.selected) {
							this.selectCommand.action.run();
						} else {
							index = this.pets.indexOf(pet);
							PetCard touched = (PetCard) this.pets.elementAt(index);
							this.selectedPet.selected = false;
							this.selectedPet = touched;
							touched.selected = true;
						}
						break;
					}
				}
			} else if (this.gridMode) {
				// Grid cells are 24 px; row counts up from the footer and column from 1. Example
				// on a 240 px screen: 10 columns, and row 1, column 3 is the box at x 72, y =
				// screenHeight - footerHeight - 24.
				int columns = GameCanvas.screenWidth / 24;

				for (int row = 1; row <= 8; ++row) {
					for (int column = 1; column <= columns; ++column) {
						if (GameCanvas.isPointerInRect(column * 24, GameCanvas.screenHeight - GameCanvas.footerHeight - row * 24, 24, 24)) {
							// tapping the current cell again confirms the placement
							if (this.selectedItem.x == column && this.selectedItem.row == row) {
								this.softKeyMiddle.action.run();
								return;
							}

							this.selectedItem.x = (short) column;
							this.selectedItem.row = (short) row;
							return;
						}
					}
				}
			} else if (this.listMode) {
				for (int i = 0; i < this.items.size(); ++i) {
					StoredItem item;
					if (GameCanvas.isPointerInRect((item = (StoredItem) this.items.elementAt(i)).x * 24, GameCanvas.screenHeight - GameCanvas.footerHeight - item.row * 24, 24, 24)) {
						this.selectedItem.selected = false;
						this.selectedItem = item;
						this.selectedItem.selected = true;
						return;
					}
				}
			}
		}

		if (GameCanvas.pressedKeys[8]) {
			if (this.gridMode) {
				// Row is kept within 1..8; a lower row sits lower on screen, since pixelY =
				// screenHeight - footerHeight - row * 24.
				--this.selectedItem.row;
				if (this.selectedItem.row <= 0) {
					this.selectedItem.row = 1;
				}

				this.targetScroll = scrollOffset - this.selectedItem.pixelX;
			} else {
				this.targetScroll = scrollOffset - GameCanvas.halfHeight;
			}

			GameCanvas.pressedKeys[8] = false;
		} else if (GameCanvas.pressedKeys[2]) {
			if (this.gridMode) {
				++this.selectedItem.row;
				if (this.selectedItem.row > 8) {
					this.selectedItem.row = 8;
				}

				this.targetScroll = scrollOffset + this.selectedItem.pixelY;
			} else {
				this.targetScroll = scrollOffset + GameCanvas.halfHeight;
			}

			GameCanvas.pressedKeys[2] = false;
		} else if (GameCanvas.pressedKeys[4]) {
			if (this.gridMode) {
				--this.selectedItem.x;
				if (this.selectedItem.x <= 0) {
					this.selectedItem.x = 1;
				}
			} else if (this.listMode) {
				// In listMode the keys cycle through the placed items, wrapping from first to last
				// and back.
				this.selectedItem.selected = false;
				index = this.items.indexOf(this.selectedItem);
				--index;
				if (index < 0) {
					index = this.items.size() - 1;
				}

				this.selectedItem = (StoredItem) this.items.elementAt(index);
				this.selectedItem.selected = true;
			} else if (this.petMode && this.pets.size() > 1) {
				this.selectedPet.selected = false;
				index = this.sortedPets.indexOf(this.selectedPet);
				--index;
				if (index < 0) {
					index = this.sortedPets.size() - 1;
				}

				PetCard previous = (PetCard) this.sortedPets.elementAt(index);
				petIndex = this.pets.indexOf(previous);
				this.selectedPet = (PetCard) this.pets.elementAt(petIndex);
				this.selectedPet.selected = true;
			}

			GameCanvas.pressedKeys[4] = false;
		} else if (GameCanvas.pressedKeys[6]) {
			if (this.gridMode) {
				++this.selectedItem.x;
				// Column stops when x * 24 would pass screenWidth - 24; on a 240 px screen the
				// last column is 9.
				if (this.selectedItem.x * 24 > GameCanvas.screenWidth - 24) {
					--this.selectedItem.x;
				}
			} else if (this.listMode) {
				this.selectedItem.selected = false;
				index = this.items.indexOf(this.selectedItem);
				++index;
				if (index >= this.items.size()) {
					index = 0;
				}

				this.selectedItem = (StoredItem) this.items.elementAt(index);
				this.selectedItem.selected = true;
			} else if (this.petMode && this.pets.size() > 1) {
				this.selectedPet.selected = false;
				index = this.sortedPets.indexOf(this.selectedPet);
				++index;
				if (index >= this.pets.size()) {
					index = 0;
				}

				PetCard next = (PetCard) this.sortedPets.elementAt(index);
				petIndex = this.pets.indexOf(next);
				this.selectedPet = (PetCard) this.pets.elementAt(petIndex);
				this.selectedPet.selected = true;
			}

			GameCanvas.pressedKeys[6] = false;
		}

		super.update();
	}

	/**
	 * Scrolling ticker: moves one pixel left a frame inside a clipped strip, restarts at the right
	 * edge once the text has fully left, and clears the text after 1000 frames.
	 */
	public final void paintTicker(Graphics graphics) {
		graphics.setClip(70, 20, GameCanvas.screenWidth - 70, 18);
		ScrollPanel.drawBevelRect(graphics, 70, 18, GameCanvas.screenWidth - 70, 32, 1, 0, 0);
		TextRenderer.drawString(graphics, tickerText, tickerX, 30, 16777215, 6);
		++tickerFrame;
		--tickerX;
		if (tickerX <= -tickerWidth) {
			tickerX = GameCanvas.screenWidth;
		}

		if (tickerFrame > 1000) {
			tickerFrame = 0;
			tickerText = null;
		}

	}

	/**
	 * Credits amount in the given currency and adds bonusDina to exp. Type 4 adds an avatar to
	 * GameData.popups; type 0 adds nothing here; every other type is recorded through
	 * recordResult.
	 */
	public static void applyReward(byte rewardType, short itemId, short count, byte currency, int amount, int bonusDina) {
		WonderZooMidlet.m_myPlayerInfo.addCurrency(amount, currency);
		WonderZooMidlet.m_myPlayerInfo.exp += bonusDina;
		if (rewardType == 4) {
			AvatarItem avatar;
			(avatar = new AvatarItem(itemId)).quantity = 1;
			avatar.id = itemId;
			avatar.text = avatar.view.text;
			GameData.getInstance().popups.addElement(avatar);
		} else if (rewardType != 0) {
			GameData.getInstance().recordResult(rewardType, itemId, count);
		}

	}

	/**
	 * Stores the friend list in GameData and shows it; the chat and visit items exist only when
	 * the list is not empty.
	 */
	public final void showFriends(Vector friends) {
		MenuItem chatItem = null;
		GameData.getInstance().friends = friends;
		ListDialog.getInstance().setItems(friends);
		MenuItem visitItem = null;
		if (friends.size() > 0) {
			chatItem = new MenuItem("Chat", new ChatFriendAction(this));
			visitItem = new MenuItem("Thăm nhà", new VisitFriendAction(this));
		}

		MenuItem menuItem = new MenuItem("Menu", new FriendMenuAction(this));
		ListDialog.getInstance().show("Bạn bè", menuItem, chatItem, visitItem);
		GameCanvas.closeDialog();
	}

	/**
	 * Counts messages that arrive while the chat panel is not on screen; paint shows this count as
	 * a badge, and a message arriving while the panel is shown resets it to 0.
	 */
	public static void showNotice(int id, String from, String message) {
		if (GameCanvas.currentScene != ChatPanel.getInstance()) {
			++pendingMessages;
		} else {
			pendingMessages = 0;
		}

		ChatPanel.getInstance().receiveMessage(id, from, message);
	}

	/**
	 * An empty result shows a message and leaves the previous results in GameData.
	 */
	public final void showSearchResults(Vector results) {
		if (results.size() > 0) {
			RecordUtil.clearVector(GameData.getInstance().searchResults);
			GameData.getInstance().searchResults = results;
			ListDialog.getInstance().setItems(results);
			MenuItem addItem = new MenuItem("Kết bạn", new AddFriendAction(this));
			ListDialog.getInstance().show("Tìm kiếm", (MenuItem) null, addItem, (MenuItem) null);
			GameCanvas.closeDialog();
		} else {
			GameCanvas.showMessage("Không tìm thấy bạn");
		}

	}

	public final void showRechargeList(Vector options) {
		GameData.getInstance().rechargeList = options;
		ListDialog.getInstance().setItems(options);
		MenuItem chooseItem = new MenuItem("Chọn", new SendSmsAction(this));
		GameCanvas.closeDialog();
		ListDialog.getInstance().show("Nạp Tiền", (MenuItem) null, chooseItem, (MenuItem) null);
	}

	public static void showDiaryList(Vector entries) {
		GameCanvas.closeDialog();
		RecordUtil.clearVector(GameData.getInstance().diary);
		GameData.getInstance().diary = entries;
		ListDialog.getInstance().setItems(entries);
		ListDialog.getInstance().show("Nhật ký", (MenuItem) null, (MenuItem) null, (MenuItem) null);
	}

	/**
	 * rankType 0, 1 and 2 pick the list title; any other value shows no list but still closes the
	 * current dialog.
	 */
	public final void showRankList(Vector players) {
		ListDialog.getInstance().setItems(players);
		MenuItem chatItem = new MenuItem("Chat", new ChatPlayerAction(this));
		MenuItem infoItem = new MenuItem("Xem thông tin", new ViewPlayerInfoAction(this));
		MenuItem closeItem = new MenuItem("Đóng", new CloseRankListAction(this));
		if (this.rankType == 0) {
			ListDialog.getInstance().show("Cấp độ", closeItem, chatItem, infoItem);
		} else if (this.rankType == 1) {
			ListDialog.getInstance().show("Top đại gia gold", closeItem, chatItem, infoItem);
		} else if (this.rankType == 2) {
			ListDialog.getInstance().show("Top đại gia dina", closeItem, chatItem, infoItem);
		}

		GameCanvas.closeDialog();
	}

	/**
	 * Creates the shared RewardScreen on first use, then shows the quest's tasks and rewards with
	 * no soft keys.
	 */
	public static void showQuest(short questId, Vector tasks, short rewardGold, short rewardDina, short rewardExp, Vector rewards) {
		if (RewardScreen.instance == null) {
			RewardScreen.instance = new RewardScreen();
		}

		RewardScreen.instance.show("Nhiệm vụ " + questId, tasks, rewards, rewardGold, rewardDina, rewardExp, (MenuItem) null, (MenuItem) null);
		GameCanvas.closeDialog();
	}

	/**
	 * Each reward is added to inventory before the dialog opens; the dialog's OK action gets the
	 * gold, dina and exp amounts.
	 */
	public final void showMissionResult(short questId, short rewardGold, short rewardDina, short rewardExp, Vector rewards) {
		int count = rewards.size();

		for (int i = 0; i < count; ++i) {
			ItemInfoPopup reward = (ItemInfoPopup) rewards.elementAt(i);
			GameData.getInstance().recordResult(reward.kind, (short) reward.id, (short) reward.quantity);
		}

		GameCanvas.showListDialog(questId, rewardGold, rewardDina, rewardExp, rewards, new MenuItem("OK", new RewardAction(this, rewardGold, rewardDina, rewardExp)));
	}

	/**
	 * Only type 0 adds a pet: it hatches at the last stage, walks to a random spot in the walking
	 * area used by loadFarm, and becomes the selected pet on the player's own empty farm. The
	 * price is then charged and exp added; other types do nothing at all.
	 */
	public final void addPet(byte type, short itemId, short petId, byte mood, byte currency, int amount, int bonusDina) {
		if (type == 0) {
			PetCard pet;
			(pet = new PetCard(itemId)).id = petId;
			pet.text = pet.name = pet.item.text + " " + pet.id;
			pet.mood = mood;
			pet.isNew = true;
			pet.hatching = true;
			pet.stage = pet.item.maxStage - 1;
			pet.animFrame = 0;
			MapRenderer.instance.loadMap(1);
			int mapHeight = 24 * MapRenderer.instance.currentMap.rows;
			int groundY = GameCanvas.screenHeight - (mapHeight << 1) / 3 + 10;
			pet.minX = 50;
			pet.minY = groundY + 35;
			pet.rangeY = (mapHeight << 1) / 3 - GameCanvas.footerHeight - 45;
			pet.rangeX = GameCanvas.screenWidth - 70;
			pet.moveTo(new Point(pet.minX + RecordUtil.randomRange(20, pet.rangeX), pet.minY + RecordUtil.randomRange(20, pet.rangeY)));
			if (this.ownerId == WonderZooMidlet.m_myPlayerInfo.ownerId && this.pets.size() == 0) {
				WonderZooMidlet.m_myPlayerInfo.selectedPet = pet;
			}

			this.pets.addElement(pet);
			this.rebuildSortedPets();
			WonderZooMidlet.m_myPlayerInfo.addCurrency(amount, currency);
			WonderZooMidlet.m_myPlayerInfo.exp += bonusDina;
		}
	}

	/**
	 * Updates the fed pet's stage and shows it as floating text; recordResult with a negative
	 * count takes gainedCount of food gainedId out of inventory. An unknown pet is ignored.
	 */
	public final void onPetFed(short itemId, short petId, short stage, short gainedId, short gainedCount) {
		System.out.println(gainedId);
		PetCard pet;
		if ((pet = this.findPet(itemId, petId)) != null) {
			pet.stage = stage;
			pet.hatching = false;
			FloatingText text;
			(text = new FloatingText()).init("" + stage, pet.position.x, pet.position.y, 65280, 0);
			GameData.getInstance().recordResult(1, gainedId, -gainedCount);
		}

	}

	/**
	 * Linear search by pet id and item id; null when absent.
	 */
	private PetCard findPet(short itemId, short petId) {
		int count = this.pets.size();

		for (int i = 0; i < count; ++i) {
			PetCard pet;
			if ((pet = (PetCard) this.pets.elementAt(i)).id == petId && pet.item.id == itemId) {
				return pet;
			}
		}

		return null;
	}

	/**
	 * Ignored when the message is for another owner's farm; otherwise clears the new and dirty
	 * flags.
	 */
	public final void onPetBathed(int owner, short itemId, short petId) {
		if (owner != this.ownerId) {
			return;
		}

		PetCard pet;
		if ((pet = this.findPet(itemId, petId)) != null) {
			pet.isNew = false;
			pet.dirty = false;
		}

	}

	/**
	 * Two steps: step 0 asks for confirmation with the price, and ConfirmSellAction carries the
	 * ids on. Any other step credits the gold, shows the price, removes the pet and rebuilds the
	 * copies.
	 */
	public final void sellPet(byte step, short itemId, short petId, short price) {
		PetCard pet;
		if ((pet = this.findPet(itemId, petId)) != null) {
			if (step == 0) {
				GameCanvas.showConfirmDialog("Giá " + pet.name + " là " + price + " gold. Bạn có muốn bán?", new ConfirmSellAction(this, itemId, petId));
				return;
			}

			FloatingText text;
			(text = new FloatingText()).init("" + price, pet.position.x, pet.position.y, 65280, 0);
			WonderZooMidlet.m_myPlayerInfo.addGold(price, 0);
			this.pets.removeElement(pet);
			this.rebuildSortedPets();
		}

	}

	/**
	 * Always uses up one of medicineId. Ids 4 and up set happiness, mirrored on the matching copy
	 * in sortedPets, which does not share state with the live pet. Lower ids set diseaseId, with
	 * sick true for any non-zero amount, and open a notice popup.
	 */
	public final void onMedicineUsed(short itemId, short petId, short amount, short medicineId) {
		PetCard pet;
		if ((pet = this.findPet(itemId, petId)) != null) {
			GameData.getInstance().recordResult(2, medicineId, -1);
			if (medicineId >= 4) {
				pet.happiness = amount;

				for (int i = 0; i < this.sortedPets.size(); ++i) {
					PetCard copy;
					if ((copy = (PetCard) this.sortedPets.elementAt(i)).item.id == itemId && copy.id == petId) {
						copy.happiness = amount;
					}
				}

				return;
			}

			pet.diseaseId = amount;
			pet.sick = amount != 0;
			PetHealedPopup popup;
			(popup = new PetHealedPopup(this, pet.item.id)).name = pet.name;
			MenuItem exitItem = new MenuItem("Thoát", new HideDialogAction(this));
			DialogScreen.getInstance().show("Thông báo", 160, 160, popup, (MenuItem) null, exitItem, (MenuItem) null);
		}

	}

	/**
	 * Credits harvested gold, shows it above the pet and clears canHarvest so the same pet is not
	 * harvested again.
	 */
	public final void showGainText(short itemId, short petId, int amount) {
		PetCard pet;
		if ((pet = this.findPet(itemId, petId)) != null) {
			FloatingText text;
			(text = new FloatingText()).init("+" + amount, pet.position.x, pet.position.y, 65280, 0);
			WonderZooMidlet.m_myPlayerInfo.addGold(amount, 0);
			pet.canHarvest = false;
		}

	}

	/**
	 * Returns the current avatar, or id 1 when the player has no icon, to GameData.popups, then
	 * switches the player to avatarId.
	 */
	public static void changeAvatar(short avatarId) {
		GameData.getInstance().setAvatarId(avatarId);
		AvatarItem oldAvatar;
		Avatar player;
		(oldAvatar = new AvatarItem((short) ((player = WonderZooMidlet.m_myPlayerInfo).icon != null ? player.icon.id : 1))).id = oldAvatar.view.id;
		oldAvatar.quantity = 1;
		oldAvatar.text = oldAvatar.view.text;
		GameData.getInstance().popups.addElement(oldAvatar);
		WonderZooMidlet.m_myPlayerInfo.setAvatar(avatarId);
		GameCanvas.showMessage("Bạn đã đổi avatar thành công");
	}

	/**
	 * Only type 3 adds the stored item and charges the price.
	 */
	public static void addBird(byte type, short itemId, short amount, byte currency, int price, int bonusDina) {
		if (type == 3) {
			StoredItem item;
			(item = new StoredItem(itemId)).id = amount;
			item.text = item.item.text + " " + item.id;
			item.quantity = 1;
			GameData.getInstance().addStoredItem(item);
			WonderZooMidlet.m_myPlayerInfo.addCurrency(price, currency);
			WonderZooMidlet.m_myPlayerInfo.exp += bonusDina;
		}

	}

	/**
	 * (-1, -1) means no placement and only closes the dialog, leaving gridMode on. Otherwise the
	 * item's pixel position comes from its grid column and row, not from the arguments; it is
	 * re-sorted into items, taken out of stored items, and the default soft keys come back.
	 */
	public final void placeItem(short x, short y) {
		GameCanvas.closeDialog();
		if (x == -1 && y == -1) {
			return;
		} else {
			if (!this.items.contains(this.selectedItem)) {
				this.items.addElement(this.selectedItem);
			}

			this.selectedItem.pixelX = this.selectedItem.x * 24;
			this.selectedItem.pixelY = GameCanvas.screenHeight - GameCanvas.footerHeight - this.selectedItem.row * 24;
			this.items = sortItems(this.items);
			GameData.getInstance().storedItems.removeElement(this.selectedItem);
			this.selectedItem.selected = false;
			this.selectedItem = null;
			this.gridMode = false;
			this.softKeyMiddle = null;
			this.softKeyMiddle = this.selectCommand;
			this.softKeyRight = null;
		}
	}

	/**
	 * Shows the wheel at rest with Spin and No soft keys; wheelSpinning stays false here, so
	 * onUpdate does not turn the wheel until it is set elsewhere.
	 */
	public final void startSpin() {
		this.spinSpeed = 2;
		this.spinTicks = 0;
		this.spinStopped = false;
		this.wheelVisible = true;
		this.wheelSpinning = false;
		this.softKeyMiddle = this.spinButton;
		this.softKeyRight = this.noCommand;
		this.spinLimit = RecordUtil.randomRange(20, 30);
	}

	/**
	 * Draws the wheel centred on the footer line with eight slots on a circle of radius
	 * twoThirdsWidth / 2 - 10. Slot k sits at angle k*45 degrees plus 22.5 degrees plus spinAngle,
	 * using sin for x and cos for y.
	 */
	private void drawWheel(Graphics graphics) {
		if (this.wheelVisible) {
			int centerY = GameCanvas.screenHeight - GameCanvas.footerHeight;
			int centerX = GameCanvas.halfWidth;
			int radius = GameCanvas.twoThirdsWidth >> 1;
			ScrollPanel.drawSpinner(graphics, centerX - radius, centerY - radius, this.spinAngle);
			radius -= 10;
			// Slot under the pointer, 1 to 8, for angles 0 to 359.
			int winningSlot = this.spinAngle / 45 + 1;
			if (this.spinStopped) {
				this.softKeyMiddle = this.continueCommand;
				this.softKeyRight = this.noCommand;
				// map the slot under the pointer to the slot index used for drawing
				if (winningSlot == 1 || winningSlot == 5) {
					winningSlot += 3;
				} else if (winningSlot != 8 && winningSlot != 4) {
					if (winningSlot == 2 || winningSlot == 6) {
						++winningSlot;
					} else {
						--winningSlot;
					}
				} else {
					winningSlot -= 3;
				}
			}

			for (int slot = 0; slot < 8; ++slot) {
				int slotX = (int) ((double) radius * Math.sin((double) (slot * 45) * 3.141592653589793D / 180.0D + 0.39269908169872414D + (double) this.spinAngle * 3.141592653589793D / 180.0D) + (double) centerX);
				int slotY = (int) ((double) radius * Math.cos((double) (slot * 45) * 3.141592653589793D / 180.0D + 0.39269908169872414D + (double) this.spinAngle * 3.141592653589793D / 180.0D) + (double) centerY);
				// Only the winning slot shows the prize sprite chosen by rewardType, and each
				// frame spent drawing it advances spinTicks for the spark timing.
				if (this.spinStopped && winningSlot == slot + 1) {
					++this.spinTicks;
					if (this.spinTicks % 100 == 0) {
						spawnSparks(slotX, slotY);
					}

					if (this.spinTicks % 101 == 0) {
						spawnSparks(slotX, slotY);
					}

					if (this.spinTicks % 102 == 0) {
						spawnSparks(slotX, slotY);
					}

					switch (this.rewardType) {
						case 0:
							Assets.instance.boxSprite.draw(1, slotX, slotY, 0, 3, graphics);
							break;
						case 1:
							Assets.instance.boxSprite.draw(6, slotX, slotY, 0, 3, graphics);
							break;
						case 2:
							Assets.instance.smallSprite.draw(2, slotX, slotY, 0, 3, graphics);
							break;
						case 3:
							Assets.instance.boxSprite.draw(5, slotX, slotY, 0, 3, graphics);
							break;
						case 4:
							Assets.instance.boxSprite.draw(3, slotX, slotY, 0, 3, graphics);
							break;
						default:
							Assets.instance.ringSprite.draw(8, slotX, slotY, 0, 3, graphics);
					}
				} else {
					graphics.drawImage(Assets.instance.flagImage, slotX, slotY, 3);
					graphics.setColor(16711680);
				}
			}
		}

	}

	/**
	 * One burst at a point: orbiting sprites plus five particles of several kinds thrown with an
	 * upward speed between -8 and -5.
	 */
	private static void spawnSparks(int x, int y) {
		OrbitSprites orbit;
		(orbit = new OrbitSprites()).start(x, y, RecordUtil.randomRange(36, 72), 50);
		ParticleEffect spark = new ParticleEffect();
		ParticleEffect firstSpark;
		(firstSpark = new ParticleEffect()).init(x, y, RecordUtil.randomInt(4), RecordUtil.randomRange(-8, -5), (byte) 20, (byte) 9);
		(spark = new ParticleEffect()).init(x, y, RecordUtil.randomInt(4), RecordUtil.randomRange(-8, -5), (byte) 20, (byte) 10);
		(spark = new ParticleEffect()).init(x, y, RecordUtil.randomInt(4), RecordUtil.randomRange(-8, -5), (byte) 20, (byte) 12);
		(spark = new ParticleEffect()).init(x, y, RecordUtil.randomInt(4), RecordUtil.randomRange(-8, -5), (byte) 20, (byte) 11);
		(spark = new ParticleEffect()).init(x, y, RecordUtil.randomInt(4), RecordUtil.randomRange(-8, -5), (byte) 20, (byte) 9);
		OrbitSprites trail;
		(trail = new OrbitSprites()).start(x, y, RecordUtil.randomRange(36, 72), 20);
		(trail = new OrbitSprites()).start(x, y, RecordUtil.randomRange(36, 72), 20);
	}

	/**
	 * Closes dialogs and offers the two prices as an overlay menu, one item for gold and one for
	 * dina.
	 */
	public final void showGoldDinaChoice(int gold, int dina) {
		GameCanvas.closeDialog();
		Vector choices = new Vector();
		choices.addElement(new MenuItem("" + gold + " gold", new BuyWithCoinAction(this, gold)));
		choices.addElement(new MenuItem("" + dina + " dina", new BuyWithGemAction(this, dina)));
		GameCanvas.overlayScreen.show(choices, 1);
	}

	/**
	 * Must be called before the wheel stops, since the values are read when the prize is granted
	 * and drawn.
	 */
	public final void setReward(byte type, short id, short count, short level, short extra) {
		this.rewardType = type;
		this.rewardId = id;
		this.rewardCount = count;
		this.rewardLevel = level;
		this.rewardExtra = extra;
	}

	/**
	 * The URL is saved in GameData first. If platformRequest succeeds, the session is cleared and
	 * the midlet asks to be destroyed; a ConnectionNotFoundException is only printed and the app
	 * keeps running.
	 */
	public final void openUrl(String url) {
		GameData.getInstance().pendingUrl = url;

		try {
			WonderZooMidlet.instance.platformRequest(url);
			clearSession();
			WonderZooMidlet.instance.notifyDestroyed();
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}

	}

	public static void showExchange() {
		ExchangeScreen.getInstance().onShow();
	}

	// ExchangeScreen gives the farm back
	public final void release() {
	}

	public final void open(String url) {
		this.openUrl(url);
	}

	/**
	 * Package-level static accessors that hand out the private commands built in the constructor.
	 */
	static MenuItem getMenuCommand(FarmScreen s) {
		return s.menuCommand;
	}

	static MenuItem getHomeCommand(FarmScreen s) {
		return s.homeCommand;
	}

	static MenuItem getPetsCommand(FarmScreen s) {
		return s.petsCommand;
	}

	static MenuItem getDecorateCommand(FarmScreen s) {
		return s.decorateCommand;
	}

	static MenuItem getGameCommand(FarmScreen s) {
		return s.gameCommand;
	}

	static MenuItem getFriendsCommand(FarmScreen s) {
		return s.friendsCommand;
	}

	static MenuItem getQuestCommand(FarmScreen s) {
		return s.questCommand;
	}

	static MenuItem getFeedCommand(FarmScreen s) {
		return s.feedCommand;
	}

	static MenuItem getDetailsCommand(FarmScreen s) {
		return s.detailsCommand;
	}

	static MenuItem getBathCommand(FarmScreen s) {
		return s.bathCommand;
	}

	static MenuItem getHealCommand(FarmScreen s) {
		return s.healCommand;
	}

	static MenuItem getHarvestCommand(FarmScreen s) {
		return s.harvestCommand;
	}

	static MenuItem getSellCommand(FarmScreen s) {
		return s.sellCommand;
	}

	static MenuItem getDuelCommand(FarmScreen s) {
		return s.duelCommand;
	}

	static MenuItem getEnglishCommand(FarmScreen s) {
		return s.englishCommand;
	}

	static MenuItem getSpinCommand(FarmScreen s) {
		return s.spinCommand;
	}

	static MenuItem getDiceCommand(FarmScreen s) {
		return s.diceCommand;
	}

	static MenuItem getGuessCommand(FarmScreen s) {
		return s.guessCommand;
	}

	static MenuItem getCloseCommand(FarmScreen s) {
		return s.closeCommand;
	}

	static MenuItem getSelectCommand(FarmScreen s) {
		return s.selectCommand;
	}

	static MenuItem getExitCommand(FarmScreen s) {
		return s.exitCommand;
	}

	static MenuItem getChooseCommand(FarmScreen s) {
		return s.chooseCommand;
	}

	static MenuItem getPlaceCommand(FarmScreen s) {
		return s.placeCommand;
	}

	static MenuItem getStoreAwayCommand(FarmScreen s) {
		return s.storeAwayCommand;
	}
}
