package com.networkbench.agent.impl.logtrack;

import static org.junit.Assert.assertEquals;

import java.io.File;
import org.junit.Test;

public class LogFileUtilsTest {

    @Test
    public void logFilesAreOrderedByTheirNumberNotByText() {
        File[] files = {new File("10.log"), new File("2.log"), new File("1.log"), new File("33.log")};
        LogFileUtils.sortFilesByNumber(files);
        assertEquals("1.log", files[0].getName());
        assertEquals("2.log", files[1].getName());
        assertEquals("10.log", files[2].getName());
        assertEquals("33.log", files[3].getName());
    }
}
