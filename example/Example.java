/*
 * Prints the native ABI name, then each command-line argument's resolved real path.
 */
import com.belribex.env.NativeApi;
import java.io.File;

public class Example {
    public static void main(String[] args) {
        System.out.println(NativeApi.getAbi());
        for (String arg : args) {
            System.out.println(NativeApi.getRealPath(new File(arg)));
        }
    }
}
