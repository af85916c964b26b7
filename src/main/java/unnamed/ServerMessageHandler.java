package unnamed;

public final class ServerMessageHandler extends ServerMessageHandler2 {
	private static ServerMessageHandler instance = null;

	public static void install() {
		GameMessageHandler handler = GameMessageHandler.getInstance();
		if (instance == null) {
			instance = new ServerMessageHandler();
		}

		handler.fallbackHandler = instance;
	}

	public final void handlePacket(Packet message) {
		try {
			switch(message.type) {
			case 7: {
				message.getDataIn().readByte();
				message.getDataIn().readByte();
				short status = (short)message.getDataIn().readByte();
				GameScreen.getInstance().applyStatus(status);
				return;
			}
			case 18: {
				message.getDataIn().readByte();
				message.getDataIn().readByte();
				int id = message.getDataIn().readInt();
				boolean flag = message.getDataIn().readBoolean();
				byte[] firstValues = new byte[3];
				byte[] secondValues = new byte[3];

				for(int index = 0; index < 3; ++index) {
					firstValues[index] = -1;
					secondValues[index] = -1;
				}

				int count = 0;

				while(message.getDataIn().available() > 0) {
					firstValues[count] = message.getDataIn().readByte();
					secondValues[count] = message.getDataIn().readByte();
					++count;
					if (count == 3) {
						break;
					}
				}

				GameScreen.getInstance().applyAttack(id, firstValues, secondValues, flag);
				return;
			}
			case 19: {
				message.getDataIn().readByte();
				message.getDataIn().readByte();
				GameScreen.getInstance().finishRound();
				return;
			}
			case 21: {
				message.getDataIn().readByte();
				message.getDataIn().readByte();
				boolean skipped = message.getDataIn().readBoolean();
				byte first = 0;
				byte second = 0;
				byte third = 0;
				String text = "";
				if (!skipped) {
					first = message.getDataIn().readByte();
					second = message.getDataIn().readByte();
					third = message.getDataIn().readByte();
					text = message.getDataIn().readUTF();
				}

				GameScreen.getInstance().applyChoice(skipped, first, second, third, text);
				return;
			}
			default:
				super.handlePacket(message);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
