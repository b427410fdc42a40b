package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchedulerConfigTest {

    @Test
    public void uploadDelayBacksOffPerAttemptUpToTheLongestAllowed() {
        Map<JobPriority, ConfigValue> configs = new EnumMap<>(JobPriority.class);
        configs.put(JobPriority.DEFAULT, new ConfigValue(1000L, 86400000L, Collections.emptySet()));
        configs.put(JobPriority.VERY_LOW, new ConfigValue(1000L, 5000L, Collections.emptySet()));
        SchedulerConfig config = new SchedulerConfig(new WallClock((byte) 0), configs);
        // The first attempt waits delta; the third 3^2 * delta, scaled by log(10000) / log(2000).
        assertEquals(1000L, config.getScheduleDelay(JobPriority.DEFAULT, 0L, 1));
        assertEquals(10905L, config.getScheduleDelay(JobPriority.DEFAULT, 0L, 3));
        assertEquals(5000L, config.getScheduleDelay(JobPriority.VERY_LOW, 0L, 3));
    }
}
