/*
 * Checks login and the main window: an unknown user code is refused, the started window runs as
 * ADMIN with a non-empty menu bar, and opening a screen by name shows a child form with that
 * title.
 */
package form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.LoginInfo;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.Test;

import support.Gui;

public class MainMDITest {

    @Test
    public void theSeededUserLogsInAndSeesTheWindowAndAWrongCodeIsRefused() {
        EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        // Called on its own entity manager before any window exists.
        assertFalse(MainMDI.login("NOBODY", entityManager));

        MainMDI mainMDI = Gui.start();
        assertEquals("ADMIN", LoginInfo.getUser().getUserCode());
        assertTrue(mainMDI.isShowing());
        assertTrue(mainMDI.getJMenuBar().getMenuCount() > 0);

        BaseForm form = Gui.open("Account Type");
        assertEquals("Account Type", form.getTitle());
        assertTrue(form.isShowing());
        Gui.closeAll();
    }
}
