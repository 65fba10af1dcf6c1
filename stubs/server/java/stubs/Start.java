// The start command's entry (run by Maven Surefire, which gives Robolectric its host): the phone
// stand-in launches the app against the stand-in server and follows the steps file named by
// -Dsteps, printing the screen after each step; without one it prints the first screen that waits
// for the user and saves screen.png.
package stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone().launch();
        System.out.print(phone.screen());
        String steps = System.getProperty("steps", "");
        if (steps.isEmpty()) {
            phone.shot("screen.png");
            return;
        }
        for (String line : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                System.out.println("> " + line.trim());
                phone.step(line);
                System.out.print(phone.screen());
            }
        }
    }
}
