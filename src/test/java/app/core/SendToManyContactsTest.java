package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The contacts chosen for send to many travel from SelectSendToManyGroupActivity to
 * SetAmountSendToManyGroupActivity as the long[] extra "extra_contacts" and come back as the id list
 * the contacts DAO loads.
 */
public class SendToManyContactsTest {

    @Test
    public void chosenIdsSurviveTheExtra() {
        List<Long> chosen = Arrays.asList(4L, 9L, 12L);

        long[] extra = IdLists.Converter.toExtra(chosen);

        assertArrayEquals(new long[]{4L, 9L, 12L}, extra);
        assertEquals(chosen, IdLists.Converter.fromExtra(extra));
    }

    @Test
    public void noExtraMeansNoContacts() {
        assertEquals(0, IdLists.Converter.fromExtra(null).size());
        assertEquals(0, IdLists.Converter.toExtra(null).length);
    }
}
