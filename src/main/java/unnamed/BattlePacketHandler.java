/*
 * Routes battle packets to BattleScreen and passes every other packet type to the
 * MiniGamePacketHandler superclass. install() creates one shared instance on its first call and
 * registers it as the GameMessageHandler fallback, so it has to run before battle packets arrive;
 * later calls register the same object again. Each battle case reads and discards two leading
 * bytes, then reads its fields in a fixed order that has to match the sender's layout before it
 * calls the matching BattleScreen method.
 */
package unnamed;

public final class BattlePacketHandler extends MiniGamePacketHandler {
   private static BattlePacketHandler instance = null;

   public static void install() {
      GameMessageHandler handler = GameMessageHandler.getInstance();
      if (instance == null) {
         instance = new BattlePacketHandler();
      }

      handler.fallbackHandler = instance;
   }

   /**
    * Any exception while a packet is read or applied is printed and swallowed, so a short packet
    * simply never reaches its BattleScreen call.
    */
   public final void handlePacket(Packet packet) {
      try {
         switch(packet.type) {
         case 7:
            packet.getDataIn().readByte();
            packet.getDataIn().readByte();
            short turnSeconds = packet.getDataIn().readByte();
            int firstPlayerId = packet.getDataIn().readInt();
            short seat0Attempts = packet.getDataIn().readShort();
            short seat1Attempts = packet.getDataIn().readShort();
            BattleScreen.getInstance().startBattle(firstPlayerId, turnSeconds, seat0Attempts, seat1Attempts);
            break;
         case 20:
            packet.getDataIn().readByte();
            packet.getDataIn().readByte();
            int rollerId = packet.getDataIn().readInt();
            byte roll = packet.getDataIn().readByte();
            int nextTurnPlayerId = packet.getDataIn().readInt();
            boolean draw = packet.getDataIn().readBoolean();
            int attackerSeat = packet.getDataIn().readInt();
            BattleScreen.getInstance().applyRoll(rollerId, roll, nextTurnPlayerId, draw, attackerSeat);
            break;
         case 21:
            packet.getDataIn().readByte();
            packet.getDataIn().readByte();
            int playerId = packet.getDataIn().readInt();
            boolean finished = packet.getDataIn().readBoolean();
            BattleScreen.getInstance().finishRound(playerId, finished);
            break;
         default:
            super.handlePacket(packet);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
