/*
 * Builds and sends command packets to the server through one shared connection. Each send method
 * replaces the shared pendingMessage with a new Packet carrying a one-byte command code. It then
 * writes its fields in a fixed order through getDataOut, and calls flushMessage, which hands the
 * packet to the connection and closes the packet's streams. An IOException while writing is
 * swallowed, and whatever was written so far is still sent. Other exceptions, such as a null
 * string, escape before flushMessage, so nothing is sent. Several methods share a command code or
 * a payload layout, so the code byte alone does not identify the method.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class PacketSender
{

    /**
     * Creates the sender lazily on first call; that first call also runs the constructor, which
     * fetches SocketClient's instance. There is no synchronization, so this relies on the first
     * call coming from one thread.
     */
    public static PacketSender getInstance()
    {
        if(instance == null)
            instance = new PacketSender();
        return instance;
    }

    /**
     * Code-only packet: no payload is written, so only the command byte reaches send.
     */
    public final void sendHeartbeat()
    {
        pendingMessage = new Packet((byte)-67);
        flushMessage();
    }

    public final void sendRefresh()
    {
        pendingMessage = new Packet((byte)1);
        flushMessage();
    }
    public final void sendClose()
    {
        pendingMessage = new Packet((byte)-64);
        flushMessage();
    }
    /**
     * Payload is three modified-UTF strings, each with a two-byte length prefix, then the low 8
     * bits of i. For example "a", "", "b", 1 gives 3 + 2 + 3 + 1 = 9 bytes.
     */
    public final void sendStringsAndByte(String s, String s1, String s2, int i)
    {
        pendingMessage = new Packet((byte)-53);
        // Passing null for a string throws NullPointerException, which this catch does not handle,
        // so flushMessage is never reached.
        try
        {
            pendingMessage.getDataOut().writeUTF(s);
            pendingMessage.getDataOut().writeUTF(s1);
            pendingMessage.getDataOut().writeUTF(s2);
            pendingMessage.getDataOut().writeByte(i);
        }
        catch(IOException _ex) { }
        flushMessage();
    }
    
    /**
     * sendQuantity, sendRequestId and sendInt write the same single four-byte int and differ only
     * in their code: -31, -32 and -7.
     */
    public final void sendQuantity(int i)
    {
        pendingMessage = new Packet((byte)-31);
        try
        {
            pendingMessage.getDataOut().writeInt(i);
        }
        catch(IOException _ex) { }
        flushMessage();
    }
    public final void sendRequestId(int i)
    {
        pendingMessage = new Packet((byte)-32);
        try
        {
            pendingMessage.getDataOut().writeInt(i);
            
        }
        catch(IOException _ex) { }
        flushMessage();
    }

    public final void sendInt(int i)
    {
        pendingMessage = new Packet((byte)-7);
        try
        {
            pendingMessage.getDataOut().writeInt(i);
        }
        catch(IOException _ex) { }
        flushMessage();
    }

    /**
     * Writes a four-byte int followed by a length-prefixed UTF string.
     */
    public final void sendIntAndString(int i, String s)
    {
        pendingMessage = new Packet((byte)-34);
        try
        {
            pendingMessage.getDataOut().writeInt(i);
            pendingMessage.getDataOut().writeUTF(s);
        }
        catch(IOException _ex) { }
        flushMessage();
    }

    public final void sendSimpleCommand()
    {
        pendingMessage = new Packet((byte)-4);
        flushMessage();
    }
	
	/**
	 * writeShort keeps the low 16 bits, so 70000 goes out as 4464.
	 */
	public final void sendShortValue(int i)
    {
        pendingMessage = new Packet((byte)-65);
        try
        {
            pendingMessage.getDataOut().writeShort(i);
		}
        catch(IOException _ex) { }
        flushMessage();
    }

	/**
	 * Ten-byte payload in the order short, short, int, short; the int is the third field, not the
	 * last.
	 */
	public final void sendShortsAndInt(int i, int j, int k, int l)
    {
        pendingMessage = new Packet((byte)-66);
        try
        {
            pendingMessage.getDataOut().writeShort(i);
            pendingMessage.getDataOut().writeShort(j);
			pendingMessage.getDataOut().writeInt(k);
			pendingMessage.getDataOut().writeShort(l);            
        }
        catch(IOException _ex) { }
        flushMessage();
    }
	
	/**
	 * Twelve bytes: one int, then four shorts. j and k are truncated to 16 bits, while l and l1
	 * already are shorts.
	 */
	public final void sendIntsAndShorts(int i, int j, int k, short l, short l1)
    {
        pendingMessage = new Packet((byte)-18);
        try
        {
            pendingMessage.getDataOut().writeInt(i);
            pendingMessage.getDataOut().writeShort(j);
			pendingMessage.getDataOut().writeShort(k);
			pendingMessage.getDataOut().writeShort(l);
			pendingMessage.getDataOut().writeShort(l1);
        }
        catch(IOException _ex) { }
        flushMessage();
    }
    /**
     * Same eight-byte int-short-short layout as sendIntAndShorts, sent under code -11 instead of
     * -12.
     */
    public final void sendIntShortsB(int i, int j, int k)
    {
        pendingMessage = new Packet((byte)-11);
        try
        {
            pendingMessage.getDataOut().writeInt(i);
            pendingMessage.getDataOut().writeShort(j);
			pendingMessage.getDataOut().writeShort(k);
        }
        catch(IOException _ex) { }
        flushMessage();
    }
        
    /**
     * One byte, then two length-prefixed UTF strings.
     */
    public final void sendByteAndStrings(byte b1, String s, String s1)
    {
        pendingMessage = new Packet((byte)-2);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
            pendingMessage.getDataOut().writeUTF(s);
            pendingMessage.getDataOut().writeUTF(s1);
        }
        catch(IOException _ex) { }
        flushMessage();
    }

    /**
     * Six bytes: two single bytes and an int. sendBytesInt uses the same layout under code 5.
     */
    public final void sendBytesCount(byte b1, byte b2, int i)
    {
        pendingMessage = new Packet((byte)8);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
            pendingMessage.getDataOut().writeByte(b2);
            pendingMessage.getDataOut().writeInt(i);
        }
        catch(IOException _ex) { }
        flushMessage();
    }
    public final void sendIntAndShorts(int i, int j, int k)
    {
        pendingMessage = new Packet((byte)-12);
        try
        {
            pendingMessage.getDataOut().writeInt(i);
            pendingMessage.getDataOut().writeShort(j);
			pendingMessage.getDataOut().writeShort(k);
        }
        catch(IOException _ex) { }
        flushMessage();
    }

    
    /**
     * Nine bytes: the low byte of i, an int, then two shorts.
     */
    public final void sendByteIntShorts(int i, int j, int k, int l)
    {
        pendingMessage = new Packet((byte)-60);
        try
        {
            pendingMessage.getDataOut().writeByte(i);
            pendingMessage.getDataOut().writeInt(j);
			pendingMessage.getDataOut().writeShort(k);
			pendingMessage.getDataOut().writeShort(l);
        } catch(IOException _ex) { }
        flushMessage();
    }
    
    public final void sendByte(byte b1)
    {
        pendingMessage = new Packet((byte)-5);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
        } catch(IOException _ex) { }
        flushMessage();
    }
    /**
     * Catches Exception rather than IOException, so any failure while writing is swallowed and the
     * packet is still sent. writeByte keeps the low 8 bits, so 300 is sent as 44.
     */
    public final void sendSmallValue(int i)
    {
        pendingMessage = new Packet((byte)-61);
        try
        {
			pendingMessage.getDataOut().writeByte(i); 
        }catch(Exception ex){}
        flushMessage();
    }
    /**
     * Same three-string layout as sendTripleString, which uses code -44.
     */
    public final void sendStrings(String s, String s1, String s2)
    {
        pendingMessage = new Packet((byte)-1);
        try
        {
            pendingMessage.getDataOut().writeUTF(s);
            pendingMessage.getDataOut().writeUTF(s1);
			pendingMessage.getDataOut().writeUTF(s2);
        } catch(IOException _ex) { }
        flushMessage();
    }
	 /**
	  * Two raw bytes under code 4.
	  */
	 public final void sendBytePair(byte b1, byte b2)
    {
        pendingMessage = new Packet((byte)4);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
			pendingMessage.getDataOut().writeByte(b2);
        }catch(IOException _ex) { }
        flushMessage();
    }
    // Only the value selected by the option type i is written after it.
    public final void sendOptionChoice(int i, String s, int j, int k, int l)
    {
        pendingMessage = new Packet((byte)-35);
        try
        {
            // The type byte is always written first. Any i outside 0..3 sends that byte alone: i =
            // 5 gives a one-byte payload. s is read only when i is 0, so a null s is harmless for
            // other types.
            pendingMessage.getDataOut().writeByte(i);
            if(i == 0)
                pendingMessage.getDataOut().writeUTF(s);
            else
            if(i == 1)
                pendingMessage.getDataOut().writeInt(j);
            else
            if(i == 2)
                pendingMessage.getDataOut().writeInt(k);
            else
            if(i == 3)
                pendingMessage.getDataOut().writeByte(l);
        } catch(IOException _ex) { }
        flushMessage();
    }

    /**
     * Six bytes: byte, short, short, byte.
     */
    public final void sendEntityState(int i, int j, int k, int l)
    {
        pendingMessage = new Packet((byte)-14);
        try
        {
			
            pendingMessage.getDataOut().writeByte(i);
            pendingMessage.getDataOut().writeShort(j);
            pendingMessage.getDataOut().writeShort(k);
			pendingMessage.getDataOut().writeByte(l);
        }
        catch(IOException _ex) { }
        flushMessage();
    }

    /**
     * Sends no packet; it only calls disconnect on the connection.
     */
    public final void flushConnection()
    {
        connection.disconnect();
    }

	
     
    /**
     * One byte, then a length-prefixed UTF string.
     */
    public final void sendByteString(byte b1, String s)
    {
        pendingMessage = new Packet((byte)-10);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
			pendingMessage.getDataOut().writeUTF(s);
        }
        catch(IOException _ex) { }
        flushMessage();
    }

    /**
     * Same one-byte payload shape as sendSmallValue under code -68, but only IOException is caught
     * here.
     */
    public final void sendByteValue(int i)
    {
        pendingMessage = new Packet((byte)-68);
        try
        {
			pendingMessage.getDataOut().writeByte(i);
        } catch(IOException _ex) { }
        flushMessage();
    }

    // Writes the constant 1 in place of i.
    public final void sendShortOneInt(int i, int j)
    {
        pendingMessage = new Packet((byte)-54);
        try
        {
			// The payload is always six bytes whatever i is: the short 1, then j as an int.
			pendingMessage.getDataOut().writeShort(1);
            pendingMessage.getDataOut().writeInt(j);
        } catch(IOException _ex) { }
        flushMessage();
    }
    public final void sendTripleString(String s, String s1, String s2)
    {
        
        pendingMessage = new Packet((byte)-44);
        try
        {
            pendingMessage.getDataOut().writeUTF(s);
            pendingMessage.getDataOut().writeUTF(s1);
			pendingMessage.getDataOut().writeUTF(s2);
        }
        catch(IOException _ex) {  }
        flushMessage();
    }

    /**
     * writeBoolean adds a single byte, 1 for true and 0 for false, after the int.
     */
    public final void sendIntFlag(int i, boolean flag)
    {
        pendingMessage = new Packet((byte)-30);
        try
        {
            pendingMessage.getDataOut().writeInt(i);
			pendingMessage.getDataOut().writeBoolean(flag);
        }catch(IOException _ex) { }
        flushMessage();
    }       

    public final void sendCancel()
    {
        pendingMessage = new Packet((byte)-6);
        flushMessage();
    }

    // Writes an (index, value) pair for every positive entry.
    public final void sendByteArray(byte b1, byte b2, byte values[])
    {
        pendingMessage = new Packet((byte)18);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
            pendingMessage.getDataOut().writeByte(b2);
            // Zero and negative entries are skipped, and byte values above 127 read as negative,
            // so they are skipped too. For values {0, 3, -1} only the pair (1, 3) is written. No
            // count is written, so the number of pairs is known only from the packet length. A
            // null array throws after the two header bytes, and nothing is sent.
            for(int i = 0; i < values.length; i++)
                if(values[i] > 0)
                {
                    pendingMessage.getDataOut().writeByte(i);
                    pendingMessage.getDataOut().writeByte(values[i]);
                }

        }
        catch(IOException _ex) { }
        flushMessage();
    }
    // Writes the (row, column) of every cell equal to 1 in the i x i grid.
    public final void sendGridCells(byte b1, byte b2, byte grid[][], int i)
    {
        pendingMessage = new Packet((byte)18);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
            pendingMessage.getDataOut().writeByte(b2);
            // Only the top-left i by i cells are scanned. A grid smaller than i throws
            // ArrayIndexOutOfBoundsException, which escapes, and nothing is sent. For
            // {{1,0},{0,1}} with i = 2 the pairs (0,0) and (1,1) are written. This shares code 18
            // with sendByteArray.
            for(int j = 0; j < i; j++)
            {
                for(int k = 0; k < i; k++)
                    if(grid[j][k] == 1)
                    {
                        pendingMessage.getDataOut().writeByte(j);
                        pendingMessage.getDataOut().writeByte(k);
                    }

            }

        }
        catch(IOException _ex) { }
        flushMessage();
    }

    /**
     * Code 20 with two bytes; sendFourBytes sends four bytes under the same code.
     */
    public final void sendAltBytes(byte b1, byte b2)
    {
        pendingMessage = new Packet((byte)20);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
            pendingMessage.getDataOut().writeByte(b2);
        }
        catch(IOException _ex) { }
        flushMessage();
    }

    /**
     * Two raw bytes under code 19.
     */
    public final void sendByteCombo(byte b1, byte b2)
    {
        pendingMessage = new Packet((byte)19);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
            pendingMessage.getDataOut().writeByte(b2);
        } catch(IOException _ex) { }
        flushMessage();
    }

    /**
     * Same byte-byte-int layout as sendBytesCount, sent under code 5.
     */
    public final void sendBytesInt(byte b1, byte b2, int i)
    {
        pendingMessage = new Packet((byte)5);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
            pendingMessage.getDataOut().writeByte(b2);
            pendingMessage.getDataOut().writeInt(i);
        } catch(IOException _ex) { }
        flushMessage();
    }

    /**
     * Two bytes plus a boolean byte, 1 or 0.
     */
    public final void sendBytesFlag(byte b1, byte b2, boolean flag)
    {
        pendingMessage = new Packet((byte)6);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
            pendingMessage.getDataOut().writeByte(b2);
            pendingMessage.getDataOut().writeBoolean(flag);
        } catch(IOException _ex) { }
        flushMessage();
    }

    // The fourth string is written before the third.
    public final void sendFourStrings(String s, String s1, String s2, String s3)
    {
        pendingMessage = new Packet((byte)-56);
        try
        {
            pendingMessage.getDataOut().writeUTF(s);
            pendingMessage.getDataOut().writeUTF(s1);
            pendingMessage.getDataOut().writeUTF(s3);
            pendingMessage.getDataOut().writeUTF(s2);
        }catch(IOException _ex) { }
        flushMessage();
    }

    /**
     * Byte, byte, UTF string. sendNamedBytes (code 9) and sendByteNamed (code 16) write the
     * identical layout.
     */
    public final void sendBytesString(byte b1, byte b2, String s)
    {
        pendingMessage = new Packet((byte)10);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
            pendingMessage.getDataOut().writeByte(b2);
            pendingMessage.getDataOut().writeUTF(s);
        } catch(IOException _ex) { }
        flushMessage();
    }
    public final void sendNamedBytes(byte b1, byte b2, String s)
    {
        pendingMessage = new Packet((byte)9);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
            pendingMessage.getDataOut().writeByte(b2);
            pendingMessage.getDataOut().writeUTF(s);
        }catch(IOException _ex) { }
        flushMessage();
    }
    // Writes the constant 1 in place of i.
    public final void sendShortOne(int i)
    {
        pendingMessage = new Packet((byte)-52);
        try
        {
			// The payload is always the two bytes of the short 1, whatever i is.
			pendingMessage.getDataOut().writeShort(1);
        } catch(IOException _ex) { }
        flushMessage();
    }
	 /**
	  * Code 16 with two bytes; sendByteNamed uses code 16 too but appends a string.
	  */
	 public final void sendByteRoute(byte b1, byte b2)
    {
        pendingMessage = new Packet((byte)16);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
            pendingMessage.getDataOut().writeByte(b2);
        }catch(IOException _ex) { }
        flushMessage();
    }
     public final void sendByteNamed(byte b1, byte b2, String s)
    {
        pendingMessage = new Packet((byte)16);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
            pendingMessage.getDataOut().writeByte(b2);
            pendingMessage.getDataOut().writeUTF(s);
        }catch(IOException _ex) { }
        flushMessage();
    }

    /**
     * One byte under code 2.
     */
    public final void sendSelectByte(byte b1)
    {
        pendingMessage = new Packet((byte)2);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
        } 
		catch(IOException _ex) { }
        flushMessage();
    }
	 public final void sendTwoBytes(byte b1, byte b2)
    {
        pendingMessage = new Packet((byte)7);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
            pendingMessage.getDataOut().writeByte(b2);
        }
        catch(IOException _ex) { }
        flushMessage();
    }
    /**
     * i and j are ints but only their low 8 bits are written before the string.
     */
    public final void sendTwoBytesString(int i, int j, String s)
    {
        pendingMessage = new Packet((byte)3);
        try
        {
            pendingMessage.getDataOut().writeByte(i);
            pendingMessage.getDataOut().writeByte(j);
            pendingMessage.getDataOut().writeUTF(s);
        }
        catch(IOException _ex) { }
        flushMessage();
    }

    /**
     * Four single bytes; i and j are truncated to their low 8 bits.
     */
    public final void sendFourBytes(byte b1, byte b2, int i, int j)
    {
        pendingMessage = new Packet((byte)20);
        try
        {
            pendingMessage.getDataOut().writeByte(b1);
            pendingMessage.getDataOut().writeByte(b2);
            pendingMessage.getDataOut().writeByte(i);
            pendingMessage.getDataOut().writeByte(j);
        }catch(IOException _ex) { }
        flushMessage();
    }

    public final void sendForumRequest()
    {
        pendingMessage = new Packet((byte)-70);
        flushMessage();
    }
	
	/**
	 * Ten bytes: one int, then three shorts. sendSlotSwap writes the same layout under code -62.
	 */
	public final void sendSlotUpdate(int i, int j, int k, int l)
    {
        pendingMessage = new Packet((byte)-25);
        try
        {
			
            pendingMessage.getDataOut().writeInt(i);
            pendingMessage.getDataOut().writeShort(j);
            pendingMessage.getDataOut().writeShort(k);
			pendingMessage.getDataOut().writeShort(l);
        }catch(IOException _ex) { }
        flushMessage();
    }
	public final void sendSlotSwap(int i, int j, int k, int l)
    {
        pendingMessage = new Packet((byte)-62);
        try
        {
            pendingMessage.getDataOut().writeInt(i);
            pendingMessage.getDataOut().writeShort(j);
            pendingMessage.getDataOut().writeShort(k);
			pendingMessage.getDataOut().writeShort(l);
        }catch(IOException _ex) { }
        flushMessage();
    }
	
	/**
	 * Writes i, then for each element the shorts pet.data.id and pet.id, with no count before
	 * them; an empty vector sends only the int. An element that is not a PetCard throws
	 * ClassCastException, which escapes, so nothing is sent. Each element also prints a line to
	 * the console.
	 */
	public final void sendListItems(int i, Vector vector)
    {
        pendingMessage = new Packet((byte)-69);
        try
        {
            pendingMessage.getDataOut().writeInt(i);
			for(int j = 0; j < vector.size(); j++){
				PetCard pet=(PetCard)vector.elementAt(j);
				pendingMessage.getDataOut().writeShort(pet.data.id);
				pendingMessage.getDataOut().writeShort(pet.id);
                                System.out.println("gender "+pet.gender);
			}
        }catch(IOException _ex) { }
        flushMessage();
    }

    public final void sendDiaryRequest()
    {
        pendingMessage = new Packet((byte)-39);
        flushMessage();
    }
	/**
	 * Unlike the other senders, this prints the stack trace of an IOException, then still sends
	 * the packet.
	 */
	public final void sendSmallFire(int i)
    {
        pendingMessage = new Packet((byte)-51);
        try
        {
            pendingMessage.getDataOut().writeShort(i);
        }
        catch(IOException ex) { ex.printStackTrace();}
        flushMessage();
    }
	
	public final void sendStop()
    {
        pendingMessage = new Packet((byte)-36);
        flushMessage();
    }
	
	public final void sendCancelAction()
    {
        pendingMessage = new Packet((byte)-8);
        flushMessage();
    }
	
    /**
     * closeStreams runs only after send returns, so the packet's streams are released once the
     * connection has been given the packet.
     */
    private void flushMessage()
    {
        connection.send(pendingMessage);
        pendingMessage.closeStreams();
    }

    private static PacketSender instance = null;
    /**
     * Set once in the constructor from SocketClient.getInstance(); every send and flushConnection
     * go through it.
     */
    private PacketListener connection;
    /**
     * Shared by every send method and replaced on each call; it still refers to the last packet
     * after flushMessage.
     */
    private Packet pendingMessage;


    /**
     * Public, so code can build a sender directly instead of using the cached one from
     * getInstance.
     */
    public PacketSender()
    {
        connection = SocketClient.getInstance();
    }
}
