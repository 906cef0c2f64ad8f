package app.date;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateConverterTest {

    @Test
    public void dateTooShortToConvertIsKept() {
        assertEquals("x", DateConverter.convertDate("x"));
    }
}
