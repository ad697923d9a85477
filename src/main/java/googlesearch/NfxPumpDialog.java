package googlesearch;

import com.almenix.nfc.api.NFXPort;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class NfxPumpDialog
    extends JDialog
{

    public NfxPumpDialog(Frame parent)
    {
        // The parent argument is not used. Each dialog gets a new Frame as its owner.
        super(new Frame(), false);
        closed = false;
        // Window events reach processWindowEvent without a listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }

    public final void dispose()
    {
        super.dispose();
        closed = true;
    }

    public final void processWindowEvent(WindowEvent wev)
    {
        // On WINDOW_CLOSING the dialog disposes itself and skips super.
        if(wev.getID() == WindowEvent.WINDOW_CLOSED)
        {
            // The owner frame was made for this dialog alone, so it goes with it.
            getOwner().dispose();
            NFXPort.NFXEvent(1, null);
            closed = true;
        } else
        if(wev.getID() == WindowEvent.WINDOW_CLOSING)
        {
            dispose();
            return;
        } else
        if(wev.getID() == WindowEvent.WINDOW_OPENED)
            NFXPort.NFXEvent(0, null);
        super.processWindowEvent(wev);
    }

    public final void show()
    {
        super.show();
        // cueApiCalls stays true from here until after the final pump.
        NFXPort.cueApiCalls = true;
        // Keep the host's event queue running until the dialog is closed
        while(!closed)
            NFXPort.pumpNFX();
        NFXPort.pumpNFX();
        NFXPort.cueApiCalls = false;
    }

    public static final long serialVersionUID = 6663917347360653078L;
    public boolean closed;

    public NfxPumpDialog(Frame parent, String title)
    {
        super(new Frame(), title);
        closed = false;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }
}
