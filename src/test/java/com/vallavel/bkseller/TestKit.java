package com.vallavel.bkseller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.model.User;
import com.vallavel.bkseller.network.CanYouUrl;
import com.vallavel.bkseller.util.DataKit;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.rules.TemporaryFolder;

import sellerapi.ApiServer;

/** Test helper: the API stand-in on a folder of answers, waiting for callbacks, taps on list rows. */
public final class TestKit {
    private TestKit() {
    }

    /** The stand-in on folder, with the app's shared state as at its start (nobody logged in). */
    public static ApiServer server(File folder) throws IOException {
        Data.getInstance().user = null;
        Data.customerDetail = null;
        DataKit.clientFilter = null;
        DataKit.orderFilter = null;
        return new ApiServer(folder, CanYouUrl.API_DOMAIN);
    }

    /** A test's stand-in, on a fresh folder of answers. */
    public static class Api extends TemporaryFolder {
        public ApiServer server;

        @Override
        protected void before() throws Throwable {
            super.before();
            server = TestKit.server(getRoot());
        }

        @Override
        protected void after() {
            server.stop();
            super.after();
        }

        /** Makes the stand-in answer path with json. */
        public void answer(String path, String json) throws IOException {
            File file = new File(getRoot(), path + ".json");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper until done holds (loopj answers arrive on it), for at most 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    public static User login(int id, String name) {
        User user = new User();
        user.setId(id);
        user.setSellerName(name);
        user.setPhoneNumber("13800000000");
        Data.getInstance().user = user;
        return user;
    }

    /** Taps the list row at the adapter position, as a finger would. */
    public static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] origin = new int[2];
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + row.getWidth() / 2f;
        float y = at[1] - origin[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
