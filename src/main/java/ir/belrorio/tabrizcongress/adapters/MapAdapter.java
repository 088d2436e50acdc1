/*
 * Shows floor maps as expandable cards, each with a floor name and a zoomable image loaded from a
 * drawable resource. It uses the ExpandableRecyclerView adapter base, and the base binds each row
 * before the floor data is set.
 */
package ir.belrorio.tabrizcongress.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dravilor.widget.ExpandableRecyclerView;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.custom_views.views.MyTextView;
import ir.belrorio.tabrizcongress.models.Map;

import java.util.ArrayList;

public class MapAdapter extends ExpandableRecyclerView.Adapter<MapAdapter.ExpandableCardViewHolder> {

    public Context context;
    public ArrayList<Map> maps;

    /**
     * The layout manager goes to the base adapter for its expand handling.
     */
    public MapAdapter(LinearLayoutManager layoutManager, ArrayList<Map> maps, Context context) {
        super(layoutManager);
        this.maps = maps;
        this.context = context;
    }

    @Override
    public ExpandableCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.map_card, parent, false);
        return new ExpandableCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExpandableCardViewHolder holder, final int position) {
        // The base class binds this position first, and then the floor name and map image are set.
        super.onBindViewHolder(holder, position);
        Map map = maps.get(position);
        holder.floorText.setText(map.name);
        // map.resource is taken as a drawable resource id, which SubsamplingScaleImageView decodes
        // in tiles for zooming.
        holder.mapImage.setImage(ImageSource.resource(map.resource));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return maps == null ? 0 : maps.size();
    }

    public class ExpandableCardViewHolder extends RecyclerView.ViewHolder {
        public MyTextView floorText;
        public SubsamplingScaleImageView mapImage;

        public ExpandableCardViewHolder(View itemView) {
            super(itemView);
            floorText = itemView.findViewById(R.id.map_parent_card_floor);
            mapImage = itemView.findViewById(R.id.map_image);
        }

    }

}
