/*
 * Decodes the bau cua mini-game packets (betting open, bets placed, round end, dice shown) and
 * forwards each to the GameScreen singleton. Other packet types go to MiniGamePacketHandler.
 */
package unnamed;

public final class BauCuaPacketHandler extends MiniGamePacketHandler {
	private static BauCuaPacketHandler instance = null;

	/**
	 * Creates the handler once and registers it as the fallback of the shared GameMessageHandler;
	 * calling it again re-registers the same object.
	 */
	public static void install() {
		GameMessageHandler handler = GameMessageHandler.getInstance();
		if (instance == null) {
			instance = new BauCuaPacketHandler();
		}

		handler.fallbackHandler = instance;
	}

	public final void handlePacket(Packet message) {
		try {
			switch(message.type) {
			case 7: {
				// Each handled type begins with two bytes that are read and discarded.
				message.getDataIn().readByte();
				message.getDataIn().readByte();
				short seconds = message.getDataIn().readByte();
				GameScreen.getInstance().openBetting(seconds);
				return;
			}
			case 18: {
				message.getDataIn().readByte();
				message.getDataIn().readByte();
				int playerId = message.getDataIn().readInt();
				boolean accepted = message.getDataIn().readBoolean();
				byte[] cells = new byte[3];
				byte[] amounts = new byte[3];

				// Slots with no bet keep -1 in both arrays, so fewer than three pairs reach
				// applyBets padded.
				for(int index = 0; index < 3; ++index) {
					cells[index] = -1;
					amounts[index] = -1;
				}

				int count = 0;

				// Reads (cell, amount) byte pairs until the data runs out, and ignores anything
				// after the third pair.
				while(message.getDataIn().available() > 0) {
					cells[count] = message.getDataIn().readByte();
					amounts[count] = message.getDataIn().readByte();
					++count;
					if (count == 3) {
						break;
					}
				}

				GameScreen.getInstance().applyBets(playerId, cells, amounts, accepted);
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
				// When skipped is true, nothing more is read, and the dice stay 0 with empty text.
				if (!skipped) {
					first = message.getDataIn().readByte();
					second = message.getDataIn().readByte();
					third = message.getDataIn().readByte();
					text = message.getDataIn().readUTF();
				}

				GameScreen.getInstance().showDice(skipped, first, second, third, text);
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
