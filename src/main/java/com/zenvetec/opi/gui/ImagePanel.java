package com.zenvetec.opi.gui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel that draws an image resource, named relative to this package.
 */
public class ImagePanel extends JPanel {

	private final Image image;

	public ImagePanel(String imageName) {
		image = new ImageIcon(getClass().getResource(imageName)).getImage();
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, this);
	}
}
