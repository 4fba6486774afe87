package stubs.host;

import com.bralelor.sdk.F2CPlugin;
import com.bralelor.sdk.ICloudProvider;
import com.bralelor.sdk.PluginException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A stand-in for the platform's part as host, for running this plug-in here: it loads the plug-in
 * class, checks that it carries @F2CPlugin and is an ICloudProvider, calls one of its methods with
 * JSON arguments (a String parameter gets the JSON text, any other type is read from it with Gson),
 * and prints the result as JSON, or the PluginException's message with exit code 1.
 *
 * Use: PluginHost PLUGIN_CLASS METHOD [ARGUMENT ...], each argument a JSON text or @FILE holding one.
 */
public class PluginHost {
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: PluginHost PLUGIN_CLASS METHOD [JSON|@FILE ...]");
            System.exit(2);
        }
        Class<?> pluginClass = Class.forName(args[0]);
        if (!pluginClass.isAnnotationPresent(F2CPlugin.class) || !ICloudProvider.class.isAssignableFrom(pluginClass)) {
            System.err.println(args[0] + " is not an @F2CPlugin ICloudProvider");
            System.exit(2);
        }
        Object plugin = pluginClass.getDeclaredConstructor().newInstance();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        for (Method method : pluginClass.getMethods()) {
            if (method.getName().equals(args[1]) && method.getParameterCount() == args.length - 2) {
                Object[] arguments = new Object[method.getParameterCount()];
                for (int i = 0; i < arguments.length; i++) {
                    String text = args[i + 2].startsWith("@")
                            ? new String(Files.readAllBytes(Paths.get(args[i + 2].substring(1))), StandardCharsets.UTF_8)
                            : args[i + 2];
                    Class<?> type = method.getParameterTypes()[i];
                    arguments[i] = type == String.class ? text : gson.fromJson(text, type);
                }
                try {
                    System.out.println(gson.toJson(method.invoke(plugin, arguments)));
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof PluginException) {
                        System.err.println(e.getCause().getMessage());
                        System.exit(1);
                    }
                    throw e;
                }
                return;
            }
        }
        System.err.println(args[0] + " has no public method " + args[1] + " taking " + (args.length - 2) + " arguments");
        System.exit(2);
    }
}
