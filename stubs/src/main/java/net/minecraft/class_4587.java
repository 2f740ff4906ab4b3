package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for Minecraft's MatrixStack (intermediary class_4587): a stack of 2D offsets. */
public class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new float[2]);
    }

    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    public void method_22909() {
        stack.pop();
    }

    /**
     * The z offset is dropped here; Minecraft's matrices also translate in depth.
     */
    public void method_46416(float x, float y, float z) {
        stack.peek()[0] += x;
        stack.peek()[1] += y;
    }

    public String at(int x, int y) {
        return Math.round(x + stack.peek()[0]) + "," + Math.round(y + stack.peek()[1]);
    }
}
