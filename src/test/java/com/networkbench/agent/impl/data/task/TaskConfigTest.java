package com.networkbench.agent.impl.data.task;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

public class TaskConfigTest {

    @After
    public void tearDown() {
        TaskConfig.getInstance().tasks.clear();
    }

    @Test
    public void tasksOfTheSameKindKeepTheirOrder() {
        for (String name : new String[]{"a", "b", "c"}) {
            TaskItem item = new TaskItem();
            item.name = name;
            TaskConfig.getInstance().tasks.put(name, item);
        }

        assertEquals(new ArrayList<TaskItem>(TaskConfig.getInstance().tasks.values()),
                TaskConfig.getInstance().getSortedTasks());
    }
}
