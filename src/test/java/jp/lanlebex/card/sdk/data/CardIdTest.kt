/*
 * Checks that card ids made by CardIdFactory keep their concrete class and equality after a Bundle
 * holding them is written to a Parcel and read back, one stored as a Parcelable and one as a
 * Serializable. It also checks how a master id and a full id relate through uniqueMasterId.
 */
package jp.lanlebex.card.sdk.data

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardIdTest {
    @Test
    fun idsKeepTheirKindAndValuesThroughParcelAndSerializable() {
        val master = CardIdFactory.createMasterId(1, 42)
        val full = CardIdFactory.create(1, 42, 7L)
        val bundle = Bundle()
        bundle.putParcelable("p", master)
        bundle.putSerializable("s", full)
        val parcel = android.os.Parcel.obtain()
        bundle.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The Bundle read from the Parcel needs a class loader that can see CardId before its
        // typed getters unpack the entries.
        val back = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = CardId::class.java.classLoader }

        val master2 = back.getParcelable<CardId>("p")!!
        // The master id was made without a serial, so it must come back as CardMasterId and report
        // -1 as its serialId.
        assertEquals(CardMasterId::class.java, master2.javaClass)
        assertEquals(master, master2)
        assertEquals(-1L, master2.serialId)
        assertEquals(full, back.getSerializable("s"))
        // A master id differs from the full id of the same card, but both name one unique master id.
        assertNotEquals(master, full)
        assertEquals(master.uniqueMasterId, full.uniqueMasterId)
        // Only the first argument changes here, from 1 to 2, and uniqueMasterId changes with it,
        // so that argument takes part in the unique master id.
        assertNotEquals(full.uniqueMasterId, CardIdFactory.create(2, 42, 7L).uniqueMasterId)
    }
}
