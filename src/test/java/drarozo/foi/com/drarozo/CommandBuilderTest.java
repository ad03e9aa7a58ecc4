package drarozo.foi.com.drarozo;

import com.zenrolio.util.CommandBuilder;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

/**
 * The lock command frames of com.zenrolio.util.CommandBuilder, where no emptied literal is involved.
 */
public class CommandBuilderTest extends AppTest {

    @Test
    public void hexPackingAndChecksumsCompute() {
        assertEquals("00FF", CommandBuilder.toPaddedHex(255, 4));
        assertEquals("45", CommandBuilder.toPaddedHex(0x12345, 2));
        assertEquals("0AFF10", CommandBuilder.bytesToHex(new byte[]{10, -1, 16}));
        assertEquals("26", CommandBuilder.computeChecksum("1234"));
        // length byte + (key, only with an 8-character command) + command + XOR of all bytes
        assertEquals("020103", CommandBuilder.buildKeyedFrame("1122", "01"));
        assertEquals("020A08", CommandBuilder.buildKeyedFrame("1122", "0A"));
        assertEquals("091122334412345678" + "45", CommandBuilder.buildKeyedFrame("11223344", "12345678"));
        assertEquals("08" + "01" + "140102030405" + "1C", CommandBuilder.buildDateTimeFrame("99", "01", 2020, 1, 2, 3, 4, 5));
    }

    @Test
    public void packedDatesCarryTheCalendarMonthAndDay() {
        // a date in 32 bits: 6 year, 4 month, 5 day, 5 hour, 6 minute, 6 second; 1 February 2020 01:01:01
        Date date = new GregorianCalendar(2020, 1, 1, 1, 1, 1).getTime();
        assertEquals("07" + "0100" + "50821041" + "85", CommandBuilder.construction17("", "01", 0, "", "", date));
        assertEquals("09" + "010201" + "05" + "50821041" + "8D", CommandBuilder.construction18("", "01", 2,
                Arrays.asList("05"), Arrays.asList(date)));
    }
}
