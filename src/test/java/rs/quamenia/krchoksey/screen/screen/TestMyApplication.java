package rs.quamenia.krchoksey.screen.screen;

/**
 * The app under Robolectric. Retrofit hands its replies to the main thread only on a device (it asks
 * java.vm.name for "Dalvik"); on the JVM it would answer on OkHttp's threads, where the app's UI code
 * can't run. So Retrofit's platform is made the device's one before the app starts.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        super.onCreate();
    }
}
