/*
 * Callback that receives an action id; JumpClickListener passes "send_event" for jump type 1.
 */
package app.order.callback;

public interface ButtonActionListener {
    void run(String actionId);
}
