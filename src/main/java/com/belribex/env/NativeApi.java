/*
 * Uses the native library "env" to report the process's ELF machine type as an Android ABI name,
 * and to resolve a file's real path by opening it and handing its raw descriptor to native code.
 */
package com.belribex.env;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class NativeApi {

    static {
        // This runs when the class initializes, so a missing library fails on first use of this
        // class.
        System.loadLibrary("env");
    }

    public static String getAbi() {
        // Any machine number not listed below yields "unknown".
        switch (native_getMachine()) {
            case 3:// ELF Machine x86
                return "x86";
            case 40:// ELF Machine ARM 32
                return "armeabi-v7a";
            case 62:// ELF Machine x86-64
                return "x86_64";
            case 183:// ELF Machine aarch64
                return "arm64-v8a";
            default:
                return "unknown";
        }
    }

    /**
     * 根据文件获取真实路径
     *
     * @param file 要查到的文件
     * @return 文件的真实路径，失败时返回文件的原路径
     */
    public static String getRealPath(File file) {
        FileInputStream fis = null;
        String realPath;
        try {
            fis = new FileInputStream(file);
            FileDescriptor fd = fis.getFD();
            // FileDescriptor has no public getter for the raw number, so the private field is read
            // by reflection.
            Field descriptor = fd.getClass().getDeclaredField("descriptor");
            descriptor.setAccessible(true);
            Object value = descriptor.get(fd);
            realPath = native_readLink((Integer) value);
        } catch (Exception e) {
            // Any failure, including an unopenable file or blocked reflection, returns the path as
            // given.
            realPath = file.getPath();
        } finally {
            if (null != fis) {
                try {
                    // Closing comes only after native_readLink, because the descriptor must stay
                    // open while it is resolved.
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return realPath;
    }

    public static native int native_getMachine();

    /**
     * 根据文件描述符获取文件真实路径
     *
     * @param fd 文件的描述符
     * @return 文件的真实路径
     */
    public static native String native_readLink(int fd);
}
