/*
 * Checks, under Robolectric, that a set of Parcelable route objects survive being written to a
 * Parcel and rebuilt through their CREATOR. The single test builds three object trees from the
 * same two points and sends each top-level object through back. It then compares every value it
 * set with what the copy returns, and expects a few values to come back null.
 */
package com.amap.api.services.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    /**
     * The asserts expect read-back copies, which are new objects, to equal these points by value.
     */
    private static final LatLonPoint A = new LatLonPoint(22.30, 114.17);
    private static final LatLonPoint B = new LatLonPoint(22.28, 114.15);

    /**
     * Writes value into a fresh Parcel and returns the object the creator builds from it.
     */
    private static <T extends Parcelable> T back(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start; without this the creator would read from the end of what was just
        // written.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void routeDataWritesAndReadsItselfBack() {
        // drive/walk tree: g -> f (extends i) -> h
        h step = new h();
        step.a("turn left");
        step.b("Nathan Road");
        step.a(120.5f);
        step.c(3f);
        step.d("N");
        step.a(Arrays.asList(A, B));
        step.f("exit B");
        step.b(Arrays.asList(new q()));
        f path = new f();
        path.d(9.5f);
        path.a(600L);
        path.a("fastest");
        path.b(4.5f);
        path.a(Arrays.asList(step));
        g result = new g();
        result.a(Arrays.asList(path));

        // Only the top-level result goes through back, so the path and step are checked as nested
        // data written and read inside it.
        f pathBack = back(result, g.CREATOR).a().get(0);
        assertEquals(9.5f, pathBack.c(), 0);
        assertEquals(600L, pathBack.g());
        assertEquals("fastest", pathBack.a());
        assertEquals(4.5f, pathBack.d(), 0);
        h stepBack = pathBack.e().get(0);
        assertEquals("turn left", stepBack.a());
        assertEquals("Nathan Road", stepBack.b());
        assertEquals(120.5f, stepBack.d(), 0);
        assertEquals(3f, stepBack.f(), 0);
        assertEquals("N", stepBack.g());
        assertEquals(Arrays.asList(A, B), stepBack.i());
        // The test expects j() to come back as null.
        assertNull(stepBack.j());
        assertEquals("exit B", stepBack.k());
        // Only the count of the q list is checked, because no values were set on that q.
        assertEquals(1, stepBack.l().size());

        // bus tree: b -> c -> k (extends s), j (extends busline.a), e
        k walk = new k();
        walk.a(A);
        walk.b(B);
        j segment = new j();
        segment.a(new com.amap.api.services.busline.e());
        segment.d(Arrays.asList(A, B));
        segment.a(5);
        segment.d(2.5f);
        e stop = new e();
        stop.a("Central");
        stop.a(B);
        c busStep = new c();
        busStep.a(walk);
        busStep.a(new ArrayList<j>(Arrays.asList(segment)));
        busStep.b(stop);
        b bus = new b();
        bus.a(7f);
        bus.a(Arrays.asList(busStep));

        b busBack = back(bus, b.CREATOR);
        assertEquals(7f, busBack.a(), 0);
        c busStepBack = busBack.b().get(0);
        assertEquals(B, busStepBack.a().b());
        j segmentBack = busStepBack.b();
        assertEquals(Arrays.asList(A, B), segmentBack.r());
        assertEquals(5, segmentBack.s());
        assertEquals(2.5f, segmentBack.u(), 0);
        // After the round trip, q() on the segment and c() on the bus step are both expected to be
        // null.
        assertNull(segmentBack.q());
        assertNull(busStepBack.c());
        assertEquals("Central", busStepBack.d().a());
        assertEquals(B, busStepBack.d().b());

        // endpoints on their own, and a name/code pair
        l ends = new l();
        ends.a(A);
        ends.b(B);
        // Each l endpoint is checked through d() and e().
        l endsBack = back(ends, l.CREATOR);
        assertEquals(A, endsBack.d());
        assertEquals(B, endsBack.e());
        d line = new d();
        line.a("1号线");
        line.b("L1");
        // Only b() of the pair is checked after the round trip.
        assertEquals("L1", back(line, d.CREATOR).b());
    }
}
