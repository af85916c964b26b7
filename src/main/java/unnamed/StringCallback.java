/*
 * Callback that receives a text string through sendChat.
 */
package unnamed;

public interface StringCallback {
   void sendChat(String text);
}
