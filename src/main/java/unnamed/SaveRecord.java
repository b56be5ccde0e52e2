package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

/**
 * One saved game. Slot n is record n + 1 of the record store "records": year (short), month and
 * day (bytes), name (UTF) and score (int). A missing or empty record leaves the slot not valid.
 */
public final class SaveRecord {
    public static final String STORE = "records";

    public boolean valid;
    public int year;
    public int month;
    public int day;
    public String name;
    public int score;

    public SaveRecord(int slot) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                byte[] data = store.getRecord(slot + 1);
                if (data != null && data.length > 0) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                    year = in.readShort();
                    month = in.readByte();
                    day = in.readByte();
                    name = in.readUTF();
                    score = in.readInt();
                    valid = true;
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            // No record for this slot: it stays empty.
        }
    }
}
