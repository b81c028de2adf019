/*
 * Keeps ints in a list laid out as a binary max-heap, with the children of index i at 2i+1 and
 * 2i+2 and the largest value at index 0. offer sifts a new value up and poll sifts replacements
 * down, both working on the one list that callers may supply. peek reads index 0, and poll keeps
 * removing from the top while the top equals the first value it saw.
 */
package app.flow;

import java.util.ArrayList;
import java.util.List;

import errors.UnreachableException;
import lists.ListUtils;
import support.ConstructorMarker;

/**
 * Max-heap of ints backed by a list; equal values at the top are removed together.
 */
public final class IntPriorityQueue {
   private final List heap;

   public IntPriorityQueue(List heap) {
      this.heap = heap;
   }

   public IntPriorityQueue(List heap, int mask, ConstructorMarker marker) {
      // When bit 0 of mask is set, the passed list is ignored and a new ArrayList is used.
      this((mask & 1) != 0 ? new ArrayList() : heap);
   }

   public final boolean isNotEmpty() {
      return !this.heap.isEmpty();
   }

   public final void offer(final int node) {
      // A value is skipped only when it equals the current top or the last element, so other
      // duplicates still go into the heap.
      if (this.heap.isEmpty() || ((Number)this.heap.get(0)).intValue() != node && ((Number)this.heap.get(this.heap.size() - 1)).intValue() != node) {
         int index = this.heap.size();
         this.heap.add(node);

         // Sift-up example: offering 10 to [9,5] starts at index 2 with parent 0, moves 9 down to
         // index 2, and ends as [10,5,9].
         for(int parentIndex = ((index + 1 >>> 1) - 1) & -1; index > 0; parentIndex = ((index + 1 >>> 1) - 1) & -1) {
            final int cur = ((Number)this.heap.get(parentIndex)).intValue();
            if (node <= cur) {
               break;
            }

            this.heap.set(index, cur);
            index = parentIndex;
         }

         this.heap.set(index, node);
      }
   }

   public final int peek() {
      return ((Number)ListUtils.first(this.heap)).intValue();
   }

   public final int poll() {
      if (this.heap.isEmpty()) {
         RuntimeChecks.fail("Set is empty");
         throw new UnreachableException();
      }

      int value = ((Number)this.heap.get(0)).intValue();
      // For [10,10,4] the first pass leaves [10,4] and the second leaves [4], so 10 is returned.
      while(!this.heap.isEmpty() && ((Number)this.heap.get(0)).intValue() == value) {
         this.heap.set(0, ListUtils.last(this.heap));
         this.heap.remove(this.heap.size() - 1);
         int size = this.heap.size();
         int half = this.heap.size() >>> 1;
         int i = 0;

         // Sift the moved element down
         while(i < half) {
            int current = ((Number)this.heap.get(i)).intValue();
            int rightIndex = (i + 1) * 2;
            int leftIndex = rightIndex - 1;
            int child = ((Number)this.heap.get(leftIndex)).intValue();
            if (rightIndex < size) {
               int right = ((Number)this.heap.get(rightIndex)).intValue();
               if (right > child) {
                  if (right > current) {
                     this.heap.set(i, right);
                     this.heap.set(rightIndex, current);
                     i = rightIndex;
                     continue;
                  }

                  break;
               }
            }

            if (child <= current) {
               break;
            }

            this.heap.set(i, child);
            this.heap.set(leftIndex, current);
            i = leftIndex;
         }
      }

      return value;
   }
}
