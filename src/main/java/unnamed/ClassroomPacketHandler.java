/*
 * Handles classroom packets: type 23 shows the received amount as floating text at the sender's
 * seat position, and every other type goes to the superclass. install() lazily creates one
 * instance and registers it as the GameMessageHandler fallback.
 */
package unnamed;

public final class ClassroomPacketHandler extends MiniGamePacketHandler {
   private static ClassroomPacketHandler instance = null;

   public static void install() {
      GameMessageHandler handler = GameMessageHandler.getInstance();
      if (instance == null) {
         instance = new ClassroomPacketHandler();
      }

      handler.fallbackHandler = instance;
   }

   public final void handlePacket(Packet packet) {
      try {
         switch(packet.type) {
         case 23:
            packet.getDataIn().readByte();
            packet.getDataIn().readByte();
            int playerId = packet.getDataIn().readInt();
            short amount = packet.getDataIn().readShort();
            ClassroomScreen screen = ClassroomScreen.getInstance();
            int slot;
            // A player who has no seat in the classroom (index -1) gets no popup, though the
            // packet is still fully read.
            if ((slot = screen.indexOfPlayer(playerId)) != -1) {
               FloatingText text = new FloatingText();
               text.init(amount + "", screen.slotPositions[slot].x, screen.slotPositions[slot].y, 65280, 0);
            }
            break;
         default:
            super.handlePacket(packet);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
