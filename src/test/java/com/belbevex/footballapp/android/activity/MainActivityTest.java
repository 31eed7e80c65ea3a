/*
 * Robolectric tests of MainActivity's flows: the first-run intro, the topic subscriptions, the
 * navigation drawer with Back and the double-press exit, the error texts when offline or with no
 * backend, and opening news and matches from notification extras. Tests that need data start a
 * local BackendServer in the backend field, and the @After method stops it. The other tests run
 * with no server at all. A screen is read as the list of visible texts under content_frame, and
 * AppHarness.idleUntil polls the main looper while background loads finish.
 */
package com.belbevex.footballapp.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.belbevex.footballapp.android.AppHarness;
import com.belbevex.footballapp.android.R;
import com.belbevex.footballapp.android.activity.news.NewsDetailFragment;
import com.belbevex.footballapp.android.activity.news.NewsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Exact texts shown by the screens; the tests look for them by equality within the list of
     * visible texts.
     */
    static final String NO_INTERNET = "No hay conexión a Internet. Revise su conexión e inténtelo de nuevo.";
    static final String NO_SERVICE = "El servicio no está disponible en este momento. Inténtelo más tarde.";
    /**
     * Drawer labels in order. The first five open screens, and the sixth opens the store's rating
     * page.
     */
    private static final String[] LABELS = {"Noticias", "Partido", "Resultados", "Posiciones", "Configuración", "Calificar"};

    private BackendServer backend;

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    private static void idle() {
        // Runs the queued main-thread tasks, such as fragment transactions, without waiting for
        // background work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(MainActivity activity) {
        // The fragment now in content_frame, the container whose content the drawer and the
        // notifications replace.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String title(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.appbar)).getTitle().toString();
    }

    private static List<String> screen(MainActivity activity) {
        // AppHarness.texts skips hidden views and their children, so only what the user sees is
        // compared.
        return AppHarness.texts(activity.findViewById(R.id.content_frame));
    }

    private static void setOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the screens show NO_INTERNET, as
        // screensShowNoInternetOfflineAndNoServiceWithTheBackendDown checks.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void firstRunShowsFiveSlidesUntilDone() {
        // Launched without AppHarness.launch, so SHOW_INTRO is unset and the intro is expected to
        // start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        int[] slides = {R.drawable.slide01, R.drawable.slide02, R.drawable.slide03, R.drawable.slide04, R.drawable.slide05};
        // One page for each drawable in slides, in the same order.
        assertEquals(slides.length, pager.getAdapter().getCount());
        for (int i = 0; i < slides.length; i++) {
            // Moves to each page without animation, then idles so the slide's view exists before
            // its image is read.
            pager.setCurrentItem(i, false);
            idle();
            ImageView image = (ImageView) activity.getSlides().get(i).getView().findViewById(R.id.introSlideImage);
            // getCreatedFromResId tells which drawable IntroSlideFragment set from its img_slide
            // argument.
            assertEquals(slides[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // After done is pressed, SHOW_INTRO must be stored as false.
        activity.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();

        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("SHOW_INTRO", true));
        // back to the main screen below, closing the intro instead of opening a second main screen
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Masked so that other flags on the intent don't matter; both of these flags must be set.
        assertEquals(flags, back.getFlags() & flags);
        // A fresh main screen now starts no intro, because the flag was saved.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void firstRunSubscribesEightTopics() {
        // Cleared first so that only the logs of this launch are counted.
        ShadowLog.clear();
        AppHarness.launch(new Intent());
        List<String> subscribed = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) {
            // Keeps the first two words of each log line, for example subscribe GOLES_1.
            subscribed.add(item.msg.split(" ")[0] + " " + item.msg.split(" ")[1]);
        }
        String[] prefixes = {"FECHA_HORA_PARTIDO_", "AVISO_30_MIN_ANTES_", "ALINEACIONES_CONFIRMADAS_",
                "INICIO_DESCANSO_FINAL_PARTIDO_", "GOLES_", "CAMBIOS_DURANTE_PARTIDO_", "NOTICIAS_NUEVAS_", "VIDEO_NEUVO_"};
        // Exactly eight subscriptions, in this order, each ending in 1.
        assertEquals(prefixes.length, subscribed.size());
        for (int i = 0; i < prefixes.length; i++) {
            assertEquals("subscribe " + prefixes[i] + "1", subscribed.get(i));
        }
    }

    /** The backend is down here: the drawer and Back work whatever the screens show. */
    @Test
    public void drawerOpensEachSectionAndBackWalksThemBack() {
        MainActivity activity = AppHarness.launch(new Intent());
        LinearLayout drawer = (LinearLayout) activity.findViewById(R.id.navdrawerlist);
        // icons lines up with LABELS. screens has one entry fewer, because the last item opens the
        // store rather than a fragment.
        int[] icons = {R.drawable.news, R.drawable.matches, R.drawable.calendar, R.drawable.positions, R.drawable.config, R.drawable.calification};
        Class<?>[] screens = {NewsFragment.class, MatchFragment.class, ResultFragment.class, PositionFragment.class, SettingFragment.class};
        int white = activity.getResources().getColor(R.color.color_white);
        int primary = activity.getResources().getColor(R.color.color_primary);
        assertEquals(LABELS.length, drawer.getChildCount());
        for (int i = 0; i < LABELS.length; i++) {
            assertEquals(LABELS[i], ((TextView) drawer.getChildAt(i).findViewById(R.id.name)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) drawer.getChildAt(i).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        }
        for (int i = 0; i < screens.length; i++) {
            drawer.getChildAt(i).performClick();
            idle();
            assertTrue(screens[i].isInstance(shown(activity)));
            assertEquals(LABELS[i], title(activity));
            for (int j = 0; j < LABELS.length; j++) {
                // Only the selected item is drawn in the primary color; every other item is white.
                assertEquals(j == i ? primary : white, ((ColorDrawable) drawer.getChildAt(j).getBackground()).getColor());
            }
        }

        // Calificar: the store app, or the store's web page when no app takes market: links.
        String market = "market://details?id=" + activity.getPackageName();
        String web = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // Robolectric does not check yet whether any activity handles the intent, so the market:
        // link is started as is.
        drawer.getChildAt(5).performClick();
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getDataString());
        // From here intents are resolved against the package manager. No app takes market:, so
        // only the browser registered below can handle the web URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        drawer.getChildAt(5).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        // The rating item leaves the shown fragment unchanged.
        assertTrue(shown(activity) instanceof SettingFragment);

        // Starting from Configuración, each Back pops one fragment: Posiciones, Resultados,
        // Partido and then Noticias.
        for (int i = screens.length - 2; i >= 0; i--) {
            activity.onBackPressed();
            idle();
            assertTrue(screens[i].isInstance(shown(activity)));
        }
        // One more Back pops the last entry and leaves the back stack empty.
        activity.onBackPressed();
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        // With nothing left to pop, the first Back only shows this toast and keeps the activity
        // open.
        assertEquals("Por favor, presione una vez mas si desea salir", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Waiting past the 2 s window means the next Back starts a new double press instead of
        // exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // A second press within the window closes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screensShowNoInternetOfflineAndNoServiceWithTheBackendDown() {
        // No server is running, so a connected device gets NO_SERVICE; after going offline, the
        // same screen shows NO_INTERNET instead.
        assertTrue(screen(AppHarness.launch(new Intent())).contains(NO_SERVICE));
        setOffline();
        assertTrue(screen(AppHarness.launch(new Intent())).contains(NO_INTERNET));
    }

    @Test
    public void teamAndGalleryScreensShowTheirLayouts() throws Exception {
        backend = AppHarness.startBackend();
        MainActivity activity = AppHarness.launch(new Intent());
        // commitNow applies the replace at once, so the screen can be read without idling.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new TeamFragment()).commitNow();
        // The whole visible content is the single text Equipo.
        assertEquals("[Equipo]", screen(activity).toString());
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new GalleryFragment()).commitNow();
        assertEquals("[Galería]", screen(activity).toString());
        setOffline();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new TeamFragment()).commitNow();
        // Offline, the team screen shows only the no-connection message in place of its layout.
        assertEquals("[" + NO_INTERNET + "]", screen(activity).toString());
    }

    @Test
    public void newsNotificationOpensItsNews() throws Exception {
        backend = AppHarness.startBackend();
        // The extras mimic a news notification: the section to open, the news id, and content
        // holding a one-item JSON list whose id matches.
        Intent intent = new Intent()
                .putExtra("fragmentToShow", "NEWS_FRAGMENT")
                .putExtra("notificationNewsId", "3")
                .putExtra("content", "[{\"id\":\"3\",\"title\":\"Parte médico\"}]");
        final MainActivity activity = AppHarness.launch(intent);
        // Waits for the detail screen and its full text, which comes from the server's data once
        // the background load ends.
        AppHarness.idleUntil(() -> shown(activity) instanceof NewsDetailFragment
                && screen(activity).contains("Parte médico: Andrés Quintero, en recuperación"));
        // The toolbar keeps the Noticias section title on the detail screen.
        assertEquals("Noticias", title(activity));

        // Back shows the news list instead of opening the same news again.
        activity.onBackPressed();
        // Waits until the list has loaded from the server, which shows up as one of its titles.
        AppHarness.idleUntil(() -> shown(activity) instanceof NewsFragment
                && screen(activity).contains("Nueva camiseta alternativa para la temporada 2017"));
    }

    @Test
    public void matchNotificationOpensItsMatchOnTheNamedTab() throws Exception {
        backend = AppHarness.startBackend();
        // Each pair holds a subFragmentToShow value and the label of the tab it must select.
        String[][] tabs = {{"SUB_MATCH_FRAGMENT_ALIGNMENTS", "Alineaciones"}, {"SUB_MATCH_FRAGMENT_CHANGES", "Eventos"},
                {"SUB_MATCH_FRAGMENT_MIN_TO_MIN", "Directo"}};
        for (String[] tab : tabs) {
            Intent intent = new Intent()
                    .putExtra("fragmentToShow", "MATCH_FRAGMENT")
                    .putExtra("notificationMatchId", "880001")
                    .putExtra("subFragmentToShow", tab[0]);
            final MainActivity activity = AppHarness.launch(intent);
            // Waits until the match screen's TabHost exists and has more than one tab set up.
            AppHarness.idleUntil(() -> activity.findViewById(android.R.id.tabhost) != null
                    && ((TabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget() != null
                    && ((TabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount() > 1);
            TabHost host = (TabHost) activity.findViewById(android.R.id.tabhost);
            assertEquals("Partido", title(activity));
            // The id passed as the string extra comes back from the match screen as a number.
            assertEquals(880001, (int) ((MatchFragment) shown(activity)).getMatchId());
            // getCurrentTabView is only non-null because ShadowTabHostCallThrough lets Android's
            // own TabHost run. The indicator's first visible text is the tab's label.
            assertEquals(tab[1], AppHarness.texts(host.getCurrentTabView()).get(0));
        }
    }
}
