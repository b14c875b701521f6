package com.branolin.start;

import com.branolin.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import stubserver.StubServer;

/**
 * Not a test (surefire doesn't pick it up): run by Start. Launches the app, then takes one command a line from
 * standard input and prints the screen after each: show, tap ID, type ID TEXT, item ID N, swipe ID X,Y X,Y..
 * (fractions of the view's width and height), back, launch (the app again, as after a restart; the server keeps its
 * state), wait, set NAME=VALUE (a stand-in's setting), shot FILE, log, quit.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Session {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone().launch();
        System.out.print(phone.describe());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                switch (words[0]) {
                    case "quit":
                        return;
                    case "show":
                        break;
                    case "tap":
                        phone.tap(words[1]);
                        break;
                    case "type":
                        phone.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "launch":
                        phone = new Phone().launch();
                        break;
                    case "swipe":
                        phone.swipe(words[1], words[2].split("\\s+"));
                        break;
                    case "item":
                        phone.item(words[1], Integer.parseInt(words[2]));
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "wait":
                        phone.waitIdle();
                        break;
                    case "shot":
                        phone.shot(words[1]);
                        System.out.println("saved " + words[1]);
                        break;
                    case "set":
                        System.setProperty(words[1].split("=", 2)[0], words[1].split("=", 2)[1]);
                        break;
                    case "log":
                        for (String entry : StubServer.takeLog()) {
                            System.out.println("  " + entry);
                        }
                        continue;
                    default:
                        System.out.println("commands: show, tap ID, type ID TEXT, item ID N, swipe ID X,Y X,Y.., back, launch, wait, set NAME=VALUE, shot FILE, log, quit");
                        continue;
                }
            } catch (RuntimeException | AssertionError e) {
                System.out.println("! " + e);
            }
            System.out.print(phone.describe());
        }
    }
}
