/*
 * Keeps a shared history of printed items with a 1-based cursor. Adding first trims the list to
 * the newest 19, so it never exceeds 20, then moves the cursor to the new last item; a valid fetch
 * moves the cursor to the asked position. Adding, a valid fetch and clearing each fire the refresh
 * listener with a null event.
 */
package com.zenvetec.opi.printer;

import java.awt.event.ActionListener;
import java.util.ArrayList;

public class PrinterQueue {

	private static PrinterQueue handler = null;
	private ArrayList<PrinterQueueItem> queue;
	private int lastAsked = -1;
	private ActionListener listen = null;

	public PrinterQueue() {
		this.queue = new ArrayList<PrinterQueueItem>();
	}

	public void addToPrinterQueue(PrinterQueueItem pqi) {
		
		cleanQueue();
		queue.add(pqi);

		// The size after the add is the 1-based position of the new item, e.g. 20 when a full
		// queue first drops its oldest entry.
		lastAsked = queue.size();

		if (listen != null)
			listen.actionPerformed(null);
	}

	public void setRefreshEvent(ActionListener event) {
		listen = event;
	}

	public PrinterQueueItem getFromPrinterQueue(int place) {

		// only queue with 1 or bigger
		if (place >= 1 && place <= queue.size()) {
			lastAsked = place;

			if (listen != null)
				listen.actionPerformed(null);

			return queue.get(place - 1);
		} else {
			// return nothing if you try to request nonexisting items
			return null;
		}
	}

	public ArrayList<PrinterQueueItem> getQueuedList() {
		return queue;
	}

	public int getPrinterQueueLength() {
		return queue.size();
	}

	public void clearPrinterQueue() {
		queue.clear();

		if (listen != null)
			listen.actionPerformed(null);
	}

	public void cleanQueue() {
		// remove the oldest item if the queue is getting too big
		if (queue.size() > 19) {
			while (queue.size() > 19) {
				queue.remove(0);
			}
			queue.trimToSize();
		}
	}

	public int getLastRequested() {
		return lastAsked;
	}

	public String getOverview() {
		String total = "";

		// Clearing doesn't reset lastAsked, so this check keeps a stale cursor from showing;
		// otherwise the text reads like "3/20".
		if (queue.isEmpty()) {
			total = "0/0";
		} else {
			total = lastAsked + "/" + queue.size();
		}

		return total;
	}

	public static PrinterQueue getPrinterQueue() {
		if (handler == null) {
			handler = new PrinterQueue();
		}

		return handler;
	}
}
