package unnamed;

public final class ServerPacketHandler extends ServerMessageHandler2 {
   private static ServerPacketHandler instance = null;

   public static void install() {
      GameMessageHandler handler = GameMessageHandler.getInstance();
      if (instance == null) {
         instance = new ServerPacketHandler();
      }

      handler.fallbackHandler = instance;
   }

   public final void handlePacket(Packet packet) {
      try {
         switch(packet.type) {
         case 7:
            packet.getDataIn().readByte();
            packet.getDataIn().readByte();
            short battleType = (short)packet.getDataIn().readByte();
            int battleId = packet.getDataIn().readInt();
            short firstValue = packet.getDataIn().readShort();
            short secondValue = packet.getDataIn().readShort();
            BattleScreen.getInstance().startBattle(battleId, battleType, firstValue, secondValue);
            break;
         case 20:
            packet.getDataIn().readByte();
            packet.getDataIn().readByte();
            int attackerId = packet.getDataIn().readInt();
            byte skill = packet.getDataIn().readByte();
            int targetId = packet.getDataIn().readInt();
            boolean hit = packet.getDataIn().readBoolean();
            int damage = packet.getDataIn().readInt();
            BattleScreen.getInstance().applyAttack(attackerId, skill, targetId, hit, damage);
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
