/*
 * Random-number helpers plus small wrappers over MIDP RecordStore that keep one value per named
 * store in record 1. Writers open the store with creation enabled and overwrite record 1, or add
 * it when the store is empty. Readers return null when the store or record is missing, and
 * readByte returns -1 in that case. Strings are stored as UTF-8 bytes.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordUtil {
   private static Random random = new Random();

   public static int randomRange(int min, int max) {
      // Returns a value in [min, max); when min >= max it returns min, so (5, 5) gives 5.
      return min >= max ? min : min + random.nextInt(max - min);
   }

   public static int randomInt(int bound) {
      // nextInt() can be negative, so the result lies strictly between -bound and bound; a bound
      // of 0 throws ArithmeticException.
      return random.nextInt() % bound;
   }

   public static void writeBytes(String name, byte[] data) throws RecordStoreException {
      RecordStore store = RecordStore.openRecordStore(name, true);
      try {
         // Record ids start at 1, so the first record added to an empty store is the one that
         // later writes replace.
         if (store.getNumRecords() > 0) {
            store.setRecord(1, data, 0, data.length);
         } else {
            store.addRecord(data, 0, data.length);
         }
      } finally {
         store.closeRecordStore();
      }
   }

   public static void deleteStore(String name) throws RecordStoreException {
      RecordStore.deleteRecordStore(name);
   }

   public static byte[] readBytes(String name) {
      try {
         RecordStore store = RecordStore.openRecordStore(name, false);
         try {
            return store.getRecord(1);
         } finally {
            store.closeRecordStore();
         }
      } catch (Exception e) {
         return null;
      }
   }

   public static void writeString(String name, String value) {
      try {
         writeBytes(name, value.getBytes("UTF-8"));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static String readString(String name) {
      byte[] data;
      if ((data = readBytes(name)) == null) {
         return null;
      } else {
         try {
            return new String(data, "UTF-8");
         } catch (Exception e) {
            return new String(data);
         }
      }
   }

   public static void writeByte(String name, int value) {
      try {
         writeBytes(name, new byte[]{(byte)value});
      } catch (Exception e) {
      }

   }

   public static int readByte(String name) {
      byte[] data;
      // The stored byte is sign-extended, so writeByte(name, 200) reads back as -56.
      return (data = readBytes(name)) == null ? -1 : data[0];
   }

   public static void clearVector(Vector vector) {
      if (vector != null) {
         vector.removeAllElements();
      }

   }
}
