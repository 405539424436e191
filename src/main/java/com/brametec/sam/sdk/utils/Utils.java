/*
 * Groups two helpers. TemporalData packs five optional arrays into bytes and back: each block is a
 * short count followed by its elements, in the fixed order float, short, byte, string, int, and
 * read expects exactly what write produces. TreeFrame walks a DFFFrame hierarchy recursively and
 * mirrors it as TreeNode objects that carry each frame's name and geometry flag.
 */
package com.brametec.sam.sdk.utils;

import com.brametec.render.files.ByteStreamFile;
import com.brametec.sam.sdk.dffsdk.DFFFrame;
import com.unnamed.b.atv.model.TreeNode;

public class Utils {

    public static class TemporalData {

        public float[] arrayFloat;
        public short[] arrayShort;
        public byte[] arrayBytes;
        public String[] arrayString;
        public int[] arrayInt;

        /**
         * Each step reads a short count and then that many elements, so the block order here must
         * match write.
         */
        public void read(byte[] data) {
            ByteStreamFile bsf = new ByteStreamFile(data);
            // Floats come back as written, small ones too (the reader zeroes them by default).
            bsf.setCheckFloat();

            arrayFloat = bsf.readFloatArray(bsf.readShort());
            arrayShort = bsf.readShortArray(bsf.readShort());
            arrayBytes = bsf.readByteArray(bsf.readShort());
            // Each string carries a second short: the byte length of that one string.
            arrayString = new String[bsf.readShort()];
            for (int i = 0; i < arrayString.length; i++) {
                arrayString[i] = bsf.readString(bsf.readShort());
            }
            arrayInt = bsf.readIntArray(bsf.readShort());

            bsf.cleanBuffer(true);
        }

        public byte[] write() {
            // The starting size of 10 matches the five two-byte counts, which are written without
            // their own addStorage call; each block then adds room for its payload, so 3 floats
            // add 12 bytes.
            ByteStreamFile bsf = new ByteStreamFile(10);

            if (arrayFloat != null) {
                bsf.writeShort(arrayFloat.length);
                bsf.addStorage(arrayFloat.length * 4);
                bsf.writeFloatArray(arrayFloat);
            } else {
                // A null array is written as count 0, the same bytes as an empty one.
                bsf.writeShort(0);
            }
            if (arrayShort != null) {
                bsf.writeShort(arrayShort.length);
                bsf.addStorage(arrayShort.length * 2);
                for (short s : arrayShort) {
                    bsf.writeShort(s);
                }
            } else {
                bsf.writeShort(0);
            }

            if (arrayBytes != null) {
                bsf.writeShort(arrayBytes.length);
                bsf.addStorage(arrayBytes.length);
                bsf.writeByteArray(arrayBytes);
            } else {
                bsf.writeShort(0);
            }

            if (arrayString != null) {
                bsf.writeShort(arrayString.length);
                for (String s : arrayString) {
                    // Reserves two bytes for the length prefix plus one per byte of the text.
                    bsf.addStorage(s.getBytes().length + 2);
                    // The prefix is the byte count, not the character count, which differs for
                    // characters that encode to several bytes.
                    bsf.writeShort(s.getBytes().length);
                    bsf.writeString(s);
                }
            } else {
                bsf.writeShort(0);
            }

            if (arrayInt != null) {
                bsf.writeShort(arrayInt.length);
                bsf.addStorage(arrayInt.length * 4);
                for (int i : arrayInt) {
                    bsf.writeInt(i);
                }
            } else {
                bsf.writeShort(0);
            }
            return bsf.toBuffer();
        }
    }

    public static class TreeFrame {

        /**
         * Replaced in the constructor by a node that carries this frame's Data.
         */
        TreeNode node = TreeNode.root();

        /**
         * Main constructor
         */
        public TreeFrame(DFFFrame frame) {
            // Create data
            Data data = new Data();
            // A geoAttach of -1 means no attached geometry and gives isGeometry 0; any other value
            // gives 1.
            data.isGeometry = frame.geoAttach == -1 ? 0 : 1;
            data.name = frame.name;

            // Set data
            node = new TreeNode(data);

            // Add child if necessary
            for (int i = 0; i < frame.childs.size(); i++) {
                // Recurses once per child frame, so the tree's depth follows the frame hierarchy
                // and children keep their list order.
                addChild(new TreeFrame(frame.childs.get(i)));
            }
        }

        /**
         * Get TreeNode
         */
        public TreeNode getChilds() {
            // Returns this frame's node, which already holds the whole subtree built in the
            // constructor.
            return node;
        }

        /**
         * Add a child
         */
        public void addChild(TreeFrame tree) {
            // Links the child's node under this one.
            node.addChild(tree.node);
        }
    }
}
