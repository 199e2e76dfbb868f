/*
 * Runs aapt to write a text symbol list for the manifest and resources, then checks that its
 * entries, minus their values, equal the set built by reflecting over R's nested classes and their
 * fields.
 */
package com.cyvomex.guopan;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

public class RTest {
    @Test
    public void packagedResourcesAreThoseThatRNames() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-J", "target",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--output-text-symbols", "target").inheritIO().start();
        // Waits for aapt to finish, because a nonzero exit would leave target/R.txt missing or
        // stale.
        assertEquals("aapt exit code", 0, aapt.waitFor());

        Set<String> packaged = new TreeSet<>();
        for (String line : Files.readAllLines(Path.of("target/R.txt"))) {
            // Cuts each line at its last space, dropping the trailing value so only the type and
            // name remain.
            packaged.add(line.substring(0, line.lastIndexOf(' ')));
        }
        Set<String> named = new TreeSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                named.add("int " + type.getSimpleName() + " " + field.getName());
            }
        }
        // Both sets are sorted, so a failure shows the differing entries in matching order.
        assertEquals(named, packaged);
    }
}
