/*
 * Sends one SMS text message to the given number over a Wireless Messaging API connection, then
 * runs the success callback. Any exception while opening the connection, building the message or
 * sending it runs the failure callback instead. Sending blocks, so this runs on a thread of its
 * own.
 */
package main;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.Action;

final class SmsSender implements Runnable {

   private final String address;
   private final String text;
   private final Action successCallback;
   private final Action failureCallback;

   SmsSender(String address, String text, Action successCallback, Action failureCallback) {
      this.address = address;
      this.text = text;
      this.successCallback = successCallback;
      this.failureCallback = failureCallback;
   }

   public final void run() {
      try {
         MessageConnection connection;
         TextMessage message;
         (message = (TextMessage)(connection = (MessageConnection)Connector.open("sms://" + this.address)).newMessage("text")).setAddress("sms://" + this.address);
         message.setPayloadText(this.text);
         connection.send(message);
         this.successCallback.run();
      } catch (Exception e) {
         this.failureCallback.run();
      }
   }
}
