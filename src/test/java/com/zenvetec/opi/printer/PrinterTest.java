/*
 * Checks the receipt queue's limit and its numbering, which starts at 1. Also checks that
 * PrintableJob draws lines carrying markup as plain text, by printing onto a white in-memory image
 * and finding where the dark pixels of each line end.
 */
package com.zenvetec.opi.printer;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.jupiter.api.Test;

class PrinterTest {

	@Test
	void queueKeepsTheLastTwentyReceiptsAddressedFromOne() {
		PrinterQueue queue = new PrinterQueue();
		assertEquals("0/0", queue.getOverview());
		// 21 receipts go into a queue that holds 20, so the oldest is dropped and position 1 then
		// holds receipt 2.
		for (int i = 1; i <= 21; i++) {
			queue.addToPrinterQueue(new PrinterQueueItem("receipt " + i));
		}
		assertEquals(20, queue.getPrinterQueueLength());
		assertEquals("20/20", queue.getOverview());
		assertEquals("receipt 2", queue.getFromPrinterQueue(1).getContent());
		assertEquals("1/20", queue.getOverview());
		// Positions run from 1 to 20; both 0 and 21 return null and leave the last requested
		// position at 1.
		assertNull(queue.getFromPrinterQueue(0));
		assertNull(queue.getFromPrinterQueue(21));
		assertEquals(1, queue.getLastRequested(), "a request outside the queue moves nothing");
		queue.clearPrinterQueue();
		assertEquals("0/0", queue.getOverview());
	}

	@Test
	void printableJobDrawsEachLineWithoutItsMarkup() throws Exception {
		BufferedImage page = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 600, 400);
		g.setColor(Color.BLACK);

		int result = new PrintableJob(new String[] {"@height=Double@AB", "@width=Double@CD", "EF"}).print(g, new PageFormat(), 0);

		assertEquals(Printable.PAGE_EXISTS, result);
		// The three lines are checked 15 pixels apart, each in a band 13 pixels high that ends at
		// its baseline.
		for (int baseline : new int[] {65, 80, 95}) {
			int rightmost = -1;
			for (int y = baseline - 12; y <= baseline; y++) {
				for (int x = 0; x < 600; x++) {
					if ((page.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
						rightmost = Math.max(rightmost, x);
					}
				}
			}
			// With markup removed, every line has two characters, so all of them should end within
			// the same 40-pixel band; drawn markup text would make a line end later.
			assertTrue(rightmost >= 100 && rightmost < 140, "line at " + baseline + " ends at " + rightmost);
		}
	}
}
