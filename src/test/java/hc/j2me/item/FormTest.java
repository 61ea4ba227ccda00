/*
 * Tests the form screen end to end through a Host that logs in and sends frames. The tests cover
 * building a form from a frame, the frames that submit, a link and Back send, how a values frame
 * updates the items, and that DataReader reads back what DataWriter writes.
 */
package hc.j2me.item;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hc.j2me.AppManager;
import hc.j2me.UIUtil;
import hc.j2me.screen.ScreenData;
import hc.j2me.ui.DisplayManager;
import hc.j2me.ui.Host;
import hc.j2me.util.DataReader;
import hc.j2me.util.DataWriter;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Date;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class FormTest {
	/**
	 * The form appears only after the type 50 frame is handled, so the test polls with
	 * Host.waitFor before reading the current screen.
	 */
	private static UrlForm showForm(final Host host) throws Exception {
		host.send(50, Host.screen("form"));
		Host.waitFor(() -> DisplayManager.getCurrent() instanceof UrlForm);
		return (UrlForm) DisplayManager.getCurrent();
	}

	@Test
	public void aFormWithEveryItemTypeIsBuiltFromAFrame() throws Exception {
		final Host host = Host.login(Host.screen("start"));
		final UrlForm form = showForm(host);
		assertEquals("All items", form.getTitle());
		assertEquals("alarm", form.getTag());
		assertEquals(3, form.getKind());
		// Nine items, one of each type checked below, at indexes 0 to 8.
		assertEquals(9, form.size());
		final StringItem status = (StringItem) form.get(0);
		assertEquals("All quiet", status.getText());
		assertEquals(2, status.getKind());
		final TextField name = (TextField) form.get(1);
		assertEquals("Lamp", name.getString());
		assertEquals(20, name.getMaxSize());
		final ChoiceGroup rooms = (ChoiceGroup) form.get(2);
		assertEquals(3, rooms.size());
		assertEquals("Kitchen", rooms.getString(1));
		// The choice at index 1 has no image, which is what DataReader.readImage gives for an
		// empty field.
		assertNull(rooms.getImage(1));
		assertEquals("wake", ((DateField) form.get(3)).tag);
		assertEquals(1, ((DateField) form.get(3)).getKind());
		final Gauge level = (Gauge) form.get(4);
		assertEquals(10, level.getMaxValue());
		assertEquals(4, level.getValue());
		final ImageItem picture = (ImageItem) form.get(5);
		// A width of 24 shows that the Base64 field was decoded as a PNG.
		assertEquals(24, picture.getImage().getWidth());
		assertEquals("blue", picture.getAltText());
		assertTrue(form.get(6) instanceof Spacer);
		final URLAction link = (URLAction) form.get(7);
		assertEquals("Open", link.label);
		assertEquals("screen:///ncvs", link.url);
		assertEquals("tone", ((MIDTone) form.get(8)).tag);
		host.close();
	}

	@Test
	public void submitLinkAndBackSendTheirFrames() throws Exception {
		final Host host = Host.login(Host.screen("start"));
		final UrlForm form = showForm(host);
		((TextField) form.get(1)).setString("Desk");
		((ChoiceGroup) form.get(2)).setSelectedIndex(1, true);
		((DateField) form.get(3)).setDate(new Date(86400000L));
		form.submit();
		// The type 71 frame holds the tag, the new text, the choice count 3 with one flag per
		// choice (only index 1 is true), then the date in milliseconds since the epoch: 86400000
		// is one day.
		assertEquals("alarm\nDesk\n3\nfalse\ntrue\nfalse\n86400000", host.read(71));

		final URLAction link = (URLAction) form.get(7);
		// A link's command is passed with the item itself, and its URL goes out as a type 60
		// frame.
		form.commandAction(new Command(link.label, Command.ITEM, 1), link);
		assertEquals("screen:///ncvs", host.read(60));

		// Back sends the form's tag as a type 70 frame and returns to the menu grid.
		form.commandAction(UIUtil.backCommand, form);
		assertEquals("alarm", host.read(70));
		assertTrue(DisplayManager.getCurrent() instanceof ImageGridCanvas);
		host.close();
	}

	@Test
	public void valuesUpdateTheKind2And3ItemsOnly() throws Exception {
		final Host host = Host.login(Host.screen("start"));
		final UrlForm form = showForm(host);
		final Date wake = new Date(60000L);
		((DateField) form.get(3)).setDate(wake);
		// After the type 61 values frame, the date field (kind 1) and the gauge keep their values
		// while the other items change.
		host.send(61, Host.screen("alarm"));
		Host.waitFor(() -> "Door open".equals(((StringItem) form.get(0)).getText()));
		assertEquals("Lamp 2", ((TextField) form.get(1)).getString());
		final boolean[] flags = new boolean[3];
		((ChoiceGroup) form.get(2)).getSelectedFlags(flags);
		assertArrayEquals(new boolean[] { true, false, true }, flags);
		assertEquals(wake, ((DateField) form.get(3)).getDate());
		assertEquals(4, ((Gauge) form.get(4)).getValue());
		assertEquals("green", ((ImageItem) form.get(5)).getAltText());

		// A tone's note, duration and volume are read whether sound is on or not.
		final MIDTone tone = (MIDTone) form.get(8);
		// Each pass loads the fields 60, 10 and 0 and then a marker; reading "next" afterwards
		// proves that readFrom used up exactly three fields.
		for (final boolean sound : new boolean[] { false, true }) {
			AppManager.config.soundEnabled = sound;
			ScreenData.setCurrent(new ScreenData("values\n60\n10\n0\nnext"));
			tone.readFrom(DataReader.getInstance());
			assertEquals("next", DataReader.getInstance().readString());
		}
		// config is static, so the setting is put back for later tests.
		AppManager.config.soundEnabled = false;
		host.close();
	}

	@Test
	public void theReaderReadsBackWhatTheWriterWrites() throws Exception {
		final DataWriter writer = new DataWriter();
		writer.write("tag");
		writer.write(new boolean[] { true, false });
		writer.write(new Date(1234L));
		writer.write((Date) null);
		final String png = Base64.getEncoder().encodeToString(
				Files.readAllBytes(Paths.get("src/main/resources/hc/j2me/res/up_16.png")));
		// The text is the type "values", the writer's fields, an image count of 2, a Base64 PNG,
		// an empty field for no image, then "true" and 7.
		ScreenData.setCurrent(new ScreenData("values\n" + new String(writer.getData()) + "\n2\n" + png + "\n\ntrue\n7"));
		final DataReader reader = DataReader.getInstance();
		assertEquals("tag", reader.readString());
		// readStrings reads the count 2 and then "true" and "false", which readFlags turns into
		// flags.
		assertArrayEquals(new boolean[] { true, false }, reader.readFlags(reader.readStrings()));
		assertEquals(1234L, Long.parseLong(reader.readString()));
		// The null date was written as an empty field.
		assertEquals("", reader.readString());
		final javax.microedition.lcdui.Image[] images = reader.readImages();
		assertEquals(16, images[0].getWidth());
		assertNull(images[1]);
		assertTrue(reader.readBoolean());
		assertEquals(7, reader.readInt());
	}
}
