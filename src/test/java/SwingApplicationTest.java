/*
 * Moves the slider built by createSlider to 3 and checks that the static thread limit and the
 * window title both follow it.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SwingApplicationTest {
   @Test
   public void sliderSetsThreadLimitAndTitle(){
      new SwingApplication().createSlider();
      SwingApplication.sl.setValue(3);
      assertEquals(3, SwingApplication.max_threads);
      assertEquals("Max Threads 3", SwingApplication.title.getTitle());
   }
}
