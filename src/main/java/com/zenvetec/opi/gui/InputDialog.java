/*
 * Builds and shows a modal JOptionPane dialog that asks for a password, asks for a line of text,
 * or only asks for confirmation. The constructor picks the title, the shown components and a focus
 * handler from the dialog type. showDialog builds the option pane, attaches optional length
 * checks, blocks until the dialog closes and stores the chosen button index in result.
 * getInputValue then reads the field that matches the type. Calls must go constructor, optional
 * setters, showDialog, then getInputValue. The window is held in a static field, so showing a
 * dialog disposes any earlier one, even one from another instance.
 */
package com.zenvetec.opi.gui;

import com.zenvetec.opi.client.Client;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class InputDialog {

    /**
     * The type decides the title, which input field is shown and which field getInputValue reads;
     * CONFIRMATION_DIALOG shows only the description and yields no text.
     */
    public enum DialogType {PASSWORD_INPUT_DIALOG, TEXT_INPUT_DIALOG, CONFIRMATION_DIALOG}

    private JOptionPane optionpane;
    /**
     * Shared by every instance: showDialog disposes whatever dialog is stored here before storing
     * its own, and getInputValue disposes it after reading a password.
     */
    private static JDialog dialog = null;
    /**
     * Moves focus into the input field once the dialog is shown; it stays null for confirmation
     * dialogs, which have no field.
     */
    private ComponentAdapter compadapter;
    private final JTextArea txt_description = new JTextArea();
    private final JPasswordField txt_password = new JPasswordField();
    private final JTextField txt_text = new JTextField();
    private String dialog_title = "";
    /**
     * Message components handed to the option pane, stacked vertically: the description, then the
     * input field if the type has one.
     */
    private Object[] objectlist = new Object[]{};
    /**
     * Button labels in display order; null until the four-argument constructor sets them or
     * showDialog fills in OK and Cancel.
     */
    private Object[] buttons = null;
    /**
     * Index of the button chosen in the last showDialog call; getInputValue returns text only when
     * this is 0, the value of OK_OPTION, which is the first button.
     */
    private int result = JOptionPane.OK_OPTION;
    private DialogType type;
    private JFrame parent;
    /**
     * Length limits for the typed text, where -1 means no limit; showDialog attaches the key
     * checks only when at least one limit is set.
     */
    private int maxValue=-1;
    private int minValue=-1;

    /**
     * Initialize the dialog window.
     *
     * @param parent      the frame the dialog is positioned relative to.
     * @param type        the type of dialog.
     * @param description the descriptive text.
     */
    public InputDialog(JFrame parent, DialogType type, String description) {
        initializeDialog(parent, type, description);
    }

    public void setMaxValue (int max) {
        this.maxValue= max;
    }
    public void setMinValue (int min) {
        this.minValue= min;
    }

    private void initializeDialog(JFrame parent, DialogType type, String description) {
        this.type = type;
        this.parent = parent;

        // The description must not be null, since it is trimmed here; the read-only area takes the
        // label font so it reads like a label rather than an input.
        txt_description.setText(description.trim());
        txt_description.setEditable(false);
        txt_description.setFont(UIManager.getFont("Label.font"));

        switch (type) {
            case PASSWORD_INPUT_DIALOG:
                dialog_title = "Password input";
                objectlist = new Object[]{txt_description, txt_password};
                /* set focus to password field */
                compadapter = new ComponentAdapter() {
                    @Override
                    public void componentShown(ComponentEvent e) {
                        // Focus is requested on a later pass of the event queue, so the request
                        // runs after the show event has been fully handled.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                txt_password.requestFocusInWindow();
                            }
                        });
                    }
                };
                break;
            case TEXT_INPUT_DIALOG:
                dialog_title = "Text input";
                objectlist = new Object[]{txt_description, txt_text};
                /* set focus to textbox */
                compadapter = new ComponentAdapter() {
                    @Override
                    public void componentShown(ComponentEvent e) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                txt_text.requestFocusInWindow();
                            }
                        });
                    }
                };
                break;
            case CONFIRMATION_DIALOG:
                dialog_title = "Confirmation";
                objectlist = new Object[]{txt_description};
                break;
        }
    }

    public InputDialog(JFrame parent, DialogType type, Object[] buttons, String description) {
        this.buttons = buttons;
        initializeDialog(parent, type, description);
    }

    /* digits, numpad digits and letters */
    private boolean checkKeyCode(int keyCode) {
        // Accepts only letters, the digit row and the numpad digits; editing keys such as
        // Backspace, Delete and the arrows fall outside these ranges, so they never cause
        // truncation.
        return keyCode >= KeyEvent.VK_0 && keyCode <= KeyEvent.VK_9 || keyCode >= KeyEvent.VK_NUMPAD0 && keyCode <= KeyEvent.VK_NUMPAD9 || keyCode >= KeyEvent.VK_A && keyCode <= KeyEvent.VK_Z;
    }

    /**
     * Shows the dialog modally and waits for the user's choice, which getInputValue then reads.
     *
     * @return the index of the chosen button, 1 when the dialog was closed, or -1
     */
    public int showDialog() {
        // Only one dialog is kept at a time, so an earlier dialog, possibly from another instance,
        // is disposed first.
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }

        // Both branches build the same pane with the first button preselected; when no labels were
        // given, the default pair is stored in buttons so the index lookup after closing can use
        // it.
        if (buttons != null) {
            optionpane = new JOptionPane(objectlist, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, buttons, buttons[0]);
        } else {
            buttons = new Object[] {"OK", "Cancel"};
            optionpane = new JOptionPane(objectlist, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, buttons, buttons[0]);
        }

        dialog = optionpane.createDialog(dialog_title);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        Client.getInstance().setIconImage(dialog);
        // The dialog's background exists only once createDialog has run, which is why the
        // description area is matched to it here.
        txt_description.setBackground(dialog.getBackground());
        if (compadapter != null) {
            dialog.addComponentListener(compadapter);
        }

        // The checks find the OK button by its label, so they only take effect in dialogs that
        // have a button labelled exactly OK.
        if (maxValue != -1 || minValue != -1) {
            txt_password.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    // The cast holds for both fields, because JPasswordField extends JTextField.
                    JTextField textField = (JTextField) e.getSource();
                    String text = textField.getText();
                    if (minValue != -1) {
                        // Runs after the key has changed the text. With minValue 4, "ab" disables
                        // OK, while "abcd" and the empty text both enable it again.
                        if (text.length() < minValue && text.length() != 0) {
                            JButton optionButton = findButton("OK", 0, dialog);
                            if (optionButton != null) {
                                optionButton.setEnabled(false);
                            }
                        } else {
                            JButton optionButton = findButton("OK", 0, dialog);
                            if (optionButton != null) {
                                optionButton.setEnabled(true);
                            }
                        }
                    }
                }
                @Override
                public void keyPressed(KeyEvent e) {
                    // The press event arrives before the field inserts the typed character, so
                    // text holds the content as it was before this key.
                    if (checkKeyCode(e.getKeyCode())) {
                        JTextField textField = (JTextField) e.getSource();
                        String text = textField.getText();
                        if (maxValue != -1) {
                            if (text.length() >= maxValue) {
                                // Cutting to maxValue-1 leaves room for the character being typed.
                                // With maxValue 8 and 8 characters present, a ninth letter first
                                // trims the text to 7, and the letter then brings it back to 8.
                                // The cut always removes the end of the text, wherever the caret
                                // is.
                                textField.setText(text.substring(0, maxValue-1));
                            }
                        }
                        if (minValue != -1) {
                            // This test sees the length before the new character, so it can lag by
                            // one; keyReleased sets the final state.
                            if (text.length() < minValue) {
                                JButton optionButton = findButton("OK", 0, dialog);
                                if (optionButton != null) {
                                    optionButton.setEnabled(false);
                                }
                            } else {
                                JButton optionButton = findButton("OK", 0, dialog);
                                if (optionButton != null) {
                                    optionButton.setEnabled(true);
                                }
                            }
                        }
                    }
                }
            });

            // Same checks as for the password field; only the field that matches the dialog type
            // is displayed, so only its listener ever fires.
            txt_text.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    JTextField textField = (JTextField) e.getSource();
                    String text = textField.getText();
                    if (minValue != -1) {
                        if (text.length() < minValue && text.length() != 0) {
                            JButton optionButton = findButton("OK", 0, dialog);
                            if (optionButton != null) {
                                optionButton.setEnabled(false);
                            }
                        } else {
                            JButton optionButton = findButton("OK", 0, dialog);
                            if (optionButton != null) {
                                optionButton.setEnabled(true);
                            }
                        }
                    }
                }

                @Override
                public void keyPressed(KeyEvent e) {
                if (checkKeyCode(e.getKeyCode())) {
                        JTextField textField = (JTextField) e.getSource();
                        String text = textField.getText();
                        if (maxValue != -1) {
                            if (text.length() >= maxValue) {
                                textField.setText(text.substring(0, maxValue-1));
                            }
                        }
                        if (minValue != -1) {
                            if (text.length() < minValue) {
                                JButton optionButton = findButton("OK", 0, dialog);
                                if (optionButton != null) {
                                    optionButton.setEnabled(false);
                                }
                            } else {
                                JButton optionButton = findButton("OK", 0, dialog);
                                if (optionButton != null) {
                                    optionButton.setEnabled(true);
                                }
                            }
                        }
                    }
                }
            });
        }

        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);

        if (dialog != null) {
            Object optionpaneVal = optionpane.getValue();
            // A null value means no button was pressed; with the default buttons this reads the
            // same as choosing Cancel, at index 1.
            if (optionpaneVal == null) {
                return result = 1;
            } else {
                if (optionpaneVal instanceof Integer) {
                    return result = (Integer) optionpaneVal;
                } else {
                    // Otherwise the value is one of the button labels, and its position in buttons
                    // becomes the result, so labels must be Strings for this cast.
                    for (int i = 0; i < buttons.length; i++) {
                        String val = ((String) optionpane.getValue());
                        if (val.equals(buttons[i])) {
                            return result = i;
                        }
                    }
                }
            }
        }
        /* panic exit */
        return result = -1;
    }

    /**
     * Searches the component tree depth first and returns the first JButton whose text equals find
     * exactly, or null if none matches; the search descends only into containers that are not
     * buttons themselves.
     */
    public JButton findButton(String find, int level, Container cont) {
        level++;
        for (int i = 0; i < cont.getComponentCount(); i++) {
            Component cc = cont.getComponent(i);
            if (cc instanceof JButton) {
                JButton b = (JButton) cc;
                if (b.getText().equals(find)) {
                    return b;
                }
            } else if (cc instanceof Container) {
                JButton b = findButton(find, level, (Container) cc);
                if (b != null) {
                    return b;
                }
            }
        }
        level--;
        return null;
    }

    public void setInputFieldValue(String value) {
        // Both fields get the value, so the prefill works for either input type.
        txt_password.setText(value);
        txt_text.setText(value);
    }

    public String getInputValue() {
        switch (type) {
            case PASSWORD_INPUT_DIALOG:
                if (result == JOptionPane.OK_OPTION) {
                    // The password is read and the shared dialog disposed only after OK; any other
                    // choice yields the empty string.
                    char[] password = txt_password.getPassword();
                    dialog.dispose();
                    // The characters are joined into a String one at a time; a null array yields
                    // the empty string.
                    String completepass = "";
                    if (password != null) {
                        for (int i = 0; i < password.length; i++) {
                            completepass += password[i];
                        }
                    }
                    return completepass;
                } else {
                    return "";
                }
            case TEXT_INPUT_DIALOG:
                if (result == JOptionPane.OK_OPTION) {
                    return txt_text.getText();
                } else {
                    return "";
                }
            // Confirmation dialogs carry no text, so callers read their answer from the value
            // returned by showDialog.
            default:
                return "";
        }

    }

}
