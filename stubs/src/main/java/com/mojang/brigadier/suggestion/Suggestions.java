// Stand-in for Mojang's Brigadier library, Suggestions: only what fritzsrpg calls.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = List.copyOf(list);
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    /**
     * Keeps arrival order; Brigadier's merge also takes the command text and sorts the merged
     * texts case-insensitively.
     */
    public static Suggestions merge(List<Suggestions> all) {
        List<Suggestion> merged = new ArrayList<>();
        for (Suggestions suggestions : all) {
            for (Suggestion suggestion : suggestions.list) if (!merged.contains(suggestion)) merged.add(suggestion);
        }
        return new Suggestions(merged);
    }

    public List<Suggestion> getList() { return list; }

    @Override
    public String toString() {
        return list.stream().map(Suggestion::getText).toList().toString();
    }
}
