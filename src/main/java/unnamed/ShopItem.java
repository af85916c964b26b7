package unnamed;

// an animal species (catalog kind 0): prices, levels, and how PetCard draws and walks it, per stage (0 young, 1 adult)
public final class ShopItem extends Tooltip {
	// as -5 reads them; parseShopData gives them PetCard's names
	public short cost;
	public short minLevel;
	public short sellPrice;
	public short maxStock;
	public short stock;
	public short slot;
	public short gridWidth;
	public short gridHeight;
	public int lifeDays;
	public int maxSellPrice;
	public int incomeGold;
	public int incomeMinutes;
	// the food (kind 1) it eats
	public int typeId;
	// the health bars of a full pet (the level): PetCard's barLength, RoomScreen's body.frame
	public int barLength;
	public int frame;
	public int requiredLevel;
	public int maxStage;
	public int[] frameWidths;
	public int[] frameHeights;
	public String name1;
	public String name2;
	public String desc1;
	public String desc2;
	public StringBuffer[] captions1 = new StringBuffer[] { new StringBuffer(), new StringBuffer() };
	public StringBuffer[] captions2 = new StringBuffer[] { new StringBuffer(), new StringBuffer() };
	public SpriteFrame[] bodySprites;
	public SpriteFrame[] moves;
	public SpriteFrame[] headSprites;
	public int[] heightOffsets;
	public int[] frameOffsets;
	public short[] turnOffsets;
	public short[] ranges;
	public float[] speeds;
	public int[] frameDelays;
	public byte[] youngWalkFrames;
	public byte[] adultWalkFrames;

	public ShopItem() {
		this.info = new SpriteFrame();
	}

	static void setLabelAt(StringBuffer caption, String label) {
		caption.append(label);
	}

	static void setTextAt(StringBuffer caption, String text) {
		caption.append(text);
	}

	// "icon;body0;head0;numbers0;body1;head1;numbers1". icon, body and head are "img,sx,sy,w,h" as in the other
	// catalogs; the frames of a strip go down the image (body: one per pose, head: 0 eyes open, 1 eyes shut).
	// numbers = "frames,height,turn,speed,delay" then per body frame "bodyX,bodyY,headX,headY" (offsets from the
	// pet's feet), then the body frames of the walk cycle.
	public final void parseShopData(String data) {
		this.lifeDays = this.cost;
		this.maxSellPrice = this.sellPrice;
		this.incomeGold = this.maxStock;
		this.incomeMinutes = this.stock;
		this.typeId = this.slot;
		this.frame = this.barLength = this.requiredLevel = this.level;
		String[] parts = TextUtil.split(data, ";");
		int stages = this.maxStage = parts.length / 3;
		this.frameWidths = new int[stages];
		this.frameHeights = new int[stages];
		this.bodySprites = this.moves = new SpriteFrame[stages];
		this.headSprites = new SpriteFrame[stages];
		this.heightOffsets = this.frameOffsets = new int[stages];
		this.turnOffsets = this.ranges = new short[stages];
		this.speeds = new float[stages];
		this.frameDelays = new int[stages];

		for (int k = 0; k < stages; ++k) {
			this.parseData(parts[3 * k + 1]);
			SpriteFrame body = this.bodySprites[k] = this.info;
			this.info = new SpriteFrame();
			this.parseData(parts[3 * k + 2]);
			SpriteFrame head = this.headSprites[k] = this.info;
			this.info = new SpriteFrame();
			String[] numbers = TextUtil.split(parts[3 * k + 3], ",");
			body.frameCount = Integer.parseInt(numbers[0]);
			body.damage = this.frameWidths[k] = body.width;
			this.frameHeights[k] = body.height;
			this.heightOffsets[k] = Integer.parseInt(numbers[1]);
			this.turnOffsets[k] = Short.parseShort(numbers[2]);
			this.speeds[k] = Integer.parseInt(numbers[3]);
			this.frameDelays[k] = Integer.parseInt(numbers[4]);
			int n = 5;
			for (int f = 0; f < body.frameCount; ++f) {
				body.offsetX[f] = Byte.parseByte(numbers[n++]);
				body.offsetY[f] = Byte.parseByte(numbers[n++]);
				head.offsetX[f] = Byte.parseByte(numbers[n++]);
				head.offsetY[f] = Byte.parseByte(numbers[n++]);
			}

			byte[] walk = new byte[numbers.length - n];
			for (int f = 0; f < walk.length; ++f) {
				walk[f] = Byte.parseByte(numbers[n + f]);
			}

			if (k == 0) {
				this.youngWalkFrames = walk;
			} else {
				this.adultWalkFrames = walk;
			}
		}

		this.parseData(parts[0]);
	}

	public final void clearLines() {
		super.clearLines();
		this.lines.addElement(this.text);
		this.lines.addElement("Gold " + this.counts[0] + " Dina " + this.counts[1]);
		this.lines.addElement("Kinh nghiệm " + this.price);
		this.lines.addElement("Cấp độ: " + this.level);
		int maxWidth = -999;
		for (int i = 0; i < this.lines.size(); ++i) {
			int textWidth;
			if ((textWidth = TextUtil.font.stringWidth((String) this.lines.elementAt(i))) > maxWidth) {
				maxWidth = textWidth;
			}
		}

		this.width = maxWidth + 20;
		this.height = 70;
	}
}
