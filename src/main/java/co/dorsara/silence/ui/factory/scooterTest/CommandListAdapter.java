/*
 * Shows a list of scooter commands followed by one trailing row for adding a command. The adapter
 * keeps its own copy of the commands, picks the row type from the position and creates one of two
 * holders. Both holders forward clicks to the same CommandListener, passing the Command the row
 * was last bound to.
 */
package co.dorsara.silence.ui.factory.scooterTest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.ui.util.ViewExtensionsKt;

import co.dorsara.silence.domain.model.Command;

import eco.silence.my.R;

import kotlinx.android.extensions.LayoutContainer;

import java.util.ArrayList;
import java.util.List;

public final class CommandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CommandListAdapter(CommandListener listener) {
        super();
        this.listener = listener;
    }

    private final CommandListener listener;

    /**
     * Owned copy, replaced as a whole by setCommands, so later edits to the caller's list do not
     * show here.
     */
    private final ArrayList<Command> commands = new ArrayList<>();

    public void setCommands(List<Command> commands) {
        this.commands.clear();
        this.commands.addAll(commands);
        // Full refresh: every row, including the add row, is bound again.
        notifyDataSetChanged();
    }

    // One extra row at the end for the "add command" item.
    @Override
    public int getItemCount() {
        return commands.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the add row. With 3 commands, positions 0 to 2 give 1 and
        // position 3 gives 2; with no commands, the single row gives 2.
        return position == commands.size() ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on holder class. A CommandViewHolder is only bound at positions below
        // commands.size(), because that is where the view type is 1, so commands.get(position)
        // stays in range.
        if (viewHolder instanceof AddCommandViewHolder) {
            ((AddCommandViewHolder) viewHolder).bindClickListener();
        } else if (viewHolder instanceof CommandViewHolder) {
            ((CommandViewHolder) viewHolder).bindCommand(commands.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 2 gets the add-row layout; any other type falls back to a command row.
        if (viewType == 2) {
            View view = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.item_add_command, viewGroup, false);
            holder = new AddCommandViewHolder(view, listener);
        } else {
            View view = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.item_scooter_command, viewGroup, false);
            holder = new CommandViewHolder(view, listener);
        }
        return holder;
    }

    public static final class CommandViewHolder extends RecyclerView.ViewHolder implements LayoutContainer {

        public CommandViewHolder(View containerView, CommandListener listener) {
            super(containerView);
            this.containerView = containerView;
            this.listener = listener;
        }

        private final View containerView;

        final private CommandListener listener;

        @Override
        public View getContainerView() {
            return containerView;
        }

        public CommandListener getListener() {
            return listener;
        }

        /**
         * Both click listeners are set again on every call because holders are recycled. The
         * lambdas capture this call's command, so a reused row reports its new command rather than
         * an old one.
         */
        public void bindCommand(Command command, int position) {
            TextView commandName = itemView.findViewById(ViewIds.scooterCommandNameTextView);
            // Label is the name followed by the raw command in brackets, so name "N" with raw "R"
            // shows "N [R]".
            commandName.setText(command.getName() + " [" + command.getRawCommand() + "]");

            // The remove icon is shown only for commands the user created and hidden otherwise.
            // Setting it in both branches stops a recycled row from keeping the previous row's
            // state.
            if (command.getCreatedByUser()) {
                ImageView remove = itemView.findViewById(ViewIds.scooterCommandRemoveView);
                ViewExtensionsKt.show(remove);
            } else {
                ImageView remove = itemView.findViewById(ViewIds.scooterCommandRemoveView);
                ViewExtensionsKt.hide(remove);
            }

            itemView.findViewById(ViewIds.scooterCommandRemoveView).setOnClickListener(view -> listener.onRemoveCommandClicked(command));
            itemView.setOnClickListener(view -> listener.onCommandClicked(command));
        }
    }

    public static final class AddCommandViewHolder extends RecyclerView.ViewHolder implements LayoutContainer {

        public AddCommandViewHolder(View containerView, CommandListener listener) {
            super(containerView);
            this.containerView = containerView;
            this.listener = listener;
        }

        private final View containerView;

        private final CommandListener listener;

        @Override
        public View getContainerView() {
            return containerView;
        }

        public CommandListener getListener() {
            return listener;
        }

        /**
         * Like bindCommand, this is reattached on each bind; it passes no command because the row
         * stands for none.
         */
        public void bindClickListener() {
            itemView.setOnClickListener(view -> listener.onAddCommandClicked());
        }
    }

    /**
     * Receives row clicks. A command row reports its command for a tap on the row or on its remove
     * icon; the add row reports a bare add request.
     */
    public interface CommandListener {
        void onCommandClicked(Command command);

        void onRemoveCommandClicked(Command command);

        void onAddCommandClicked();
    }
}
