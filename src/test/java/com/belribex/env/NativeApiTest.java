/*
 * Tests the native bridge on the running machine: the ABI name it reports, and how readLink and
 * getRealPath behave on a temporary file and a symlink to it.
 */
package com.belribex.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class NativeApiTest {

    @Test
    public void getAbiNamesThisMachine() {
        // Only aarch64 maps to arm64-v8a; any other architecture is expected to report x86_64.
        String abi = System.getProperty("os.arch").equals("aarch64") ? "arm64-v8a" : "x86_64";
        assertEquals(abi, NativeApi.getAbi());
    }

    @Test
    public void readLinkGivesTargetOrFails() throws Exception {
        // toRealPath resolves a symlinked temp location, so the expected target string is a fully
        // resolved path.
        Path dir = Files.createTempDirectory("env").toRealPath();
        Path target = Files.write(dir.resolve("t"), new byte[1]);
        Path link = Files.createSymbolicLink(dir.resolve("l"), target);
        // Opening the link follows it, so the descriptor refers to the target file.
        try (FileInputStream in = new FileInputStream(link.toFile())) {
            // The raw descriptor number is read by reflection from FileDescriptor's private fd
            // field.
            Field fd = FileDescriptor.class.getDeclaredField("fd");
            fd.setAccessible(true);
            assertEquals(target.toString(), NativeApi.native_readLink(fd.getInt(in.getFD())));
        }
        // A negative descriptor must be rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> NativeApi.native_readLink(-1));
        File missing = new File(dir.toFile(), "f");
        // A path that does not exist is expected back unchanged, with no exception.
        assertEquals(missing.getPath(), NativeApi.getRealPath(missing));
        NativeApi.getRealPath(target.toFile());
        // Resolving the real path must leave the file's single byte intact.
        assertEquals(1, Files.size(target));
    }
}
