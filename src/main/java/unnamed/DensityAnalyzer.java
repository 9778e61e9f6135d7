/*
 * Loads an image profile and turns its per-column sums into a five-level pyramid of normalised
 * density factors. It also records a complexity level chosen from the column count. The file
 * constructor does all the work and sets ready once the levels exist. The no-argument constructor
 * leaves every field unset and ready false.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class DensityAnalyzer
{
	public int[] levelSizes;
	public double[] levelScales;
	public int complexityLevel;
	private double[][] levelData;
	private int levelCount;
	public boolean ready = false;

	private ImageProfile source;
	public int width;
	public int height;

	private int[] pixelBuffer;

	public DensityAnalyzer() {
		
	}

	public DensityAnalyzer(File sourceFile) throws FileNotFoundException, IOException
	{
		// A null or missing file returns early, leaving ready false and the arrays null.
		if ((sourceFile == null) || (!sourceFile.exists())) return;
		this.source = ImageProfile.load(sourceFile.getAbsolutePath());
		if (this.source != null)
		{
			this.source = this.source;
			this.width = this.source.getWidth();
			this.height = this.source.getHeight();
			computeLevels();
			this.pixelBuffer = null;
		}
	}

	private void computeLevels()
	{
		int n = this.source.getColumnCount();
		int[] columnSums = this.source.getColumnSums();
		// Smooth the sums with a three-wide average
		double[] smoothed = new double[n];
		// Each end column averages with its one neighbour. For example, sums 10, 20, 30 become 15,
		// 20, 25.
		if (n == 1) {
			smoothed[0] = columnSums[0];
		} else if (n == 2) {
			smoothed[0] = columnSums[0];
			smoothed[1] = columnSums[1];
		} else if (n > 2) {
			smoothed[0] = (columnSums[0] / 2.0D + columnSums[1] / 2.0D);
			for (int i = 1; i < n - 1; i++) {
				smoothed[i] = (columnSums[(i - 1)] / 3.0D + columnSums[i] / 3.0D + columnSums[(i + 1)] / 3.0D);
			}
			smoothed[(n - 1)] = (columnSums[(n - 2)] / 2.0D + columnSums[(n - 1)] / 2.0D);
		}

		// Starting at 1 keeps alpha at 1 unless some smoothed sum exceeds 255. A peak of 510 gives
		// alpha 0.5.
		double maxSum = 1.0D;
		for (int i = 0; i < n; i++) {
			if (smoothed[i] > maxSum) {
				maxSum = smoothed[i];
			}
		}

		double alpha = 1.0D;
		double beta = 0.0D;
		if (maxSum > 255.0D)
		{
			alpha = 255.0D / maxSum;
			beta = 0.0D;
		}

		int min = 0;
		int max = 0;
		int[] pix = new int[256];
		for (int i = 0; i < 256; i++) {
			pix[i] = 0;
		}
		for (int i = 0; i < n; i++) {
			int cur = (int)(smoothed[i] * alpha + beta);
			if (cur < 0) cur = 0;
			if (cur > 255) cur = 255;
			if (cur > max) max = cur;
			pix[cur] += 1;
		}
		// Cut off the lowest 5% and the highest 1% of the histogram
		int sameCount = 0;
		// With 100 columns, buckets are skipped from the bottom until 5 columns are covered and
		// from the top until 1 is covered. Fewer than 20 columns gives a threshold of 0, so min
		// stays 0.
		int threshold = n / 20;

		while ((min < 255) && (sameCount < threshold)) {
			sameCount += pix[min];
			min++;
		}
		sameCount = 0;
		threshold = n / 100;
		while ((max > 2) && (sameCount < threshold)) {
			sameCount += pix[max];
			max--;
		}

		double[] factors = new double[n];
		double delta = max - min;
		for (int i = 0; i < n; i++)
		{
			double value = (smoothed[i] * alpha + beta - min) / delta;
			if (value < 0.0D) value = 0.0D;
			if (value > 1.0D) value = 1.0D;
			// Squaring the clamped 0..1 value pushes low densities further toward zero.
			factors[i] = (value * value);
		}

		// Level 0 doubles the resolution, level 1 is the original, each further level halves it
		this.levelCount = 5;
		this.levelSizes = new int[this.levelCount];
		this.levelScales = new double[this.levelCount];
		this.levelData = new double[this.levelCount][];

		this.levelSizes[0] = (n * 2);
		this.levelScales[0] = 2.0D;
		this.levelData[0] = new double[this.levelSizes[0]];
		if (n > 0)
		{
			this.levelData[0][0] = (0.5D * factors[0]);
			this.levelData[0][1] = factors[0];
		}
		for (int i = 1; i < n; i++)
		{
			this.levelData[0][(2 * i)] = (0.5D * (factors[(i - 1)] + factors[i]));
			this.levelData[0][(2 * i + 1)] = factors[i];
		}
		this.levelSizes[1] = n;
		this.levelData[1] = new double[this.levelSizes[1]];
		this.levelScales[1] = 1.0D;
		for (int i = 0; i < this.levelSizes[1]; i++)
		{
			this.levelData[1][i] = factors[i];
		}
		// Each level halves the previous one by averaging pairs, and integer division drops an odd
		// last entry. For example, n = 100 gives sizes 200, 100, 50, 25, 12.
		for (int i = 2; i < this.levelCount; i++)
		{
			this.levelSizes[i] = (this.levelSizes[(i - 1)] / 2);
			this.levelData[i] = new double[this.levelSizes[i]];
			this.levelScales[i] = (this.levelScales[(i - 1)] / 2.0D);
			for (int j = 0; j < this.levelSizes[i]; j++) {
				this.levelData[i][j] = (0.5D * (this.levelData[(i - 1)][(2 * j)] + this.levelData[(i - 1)][(2 * j + 1)]));
			}
		}
				// Column count thresholds: above 5000 gives 3, above 1000 gives 2, above 300 gives
				// 1, and anything else gives 0.
				if (n > 5000) {
					this.complexityLevel = 3;
				} else if (n > 1000) {
					this.complexityLevel = 2;
				} else if (n > 300) {
					this.complexityLevel = 1;
				} else {
					this.complexityLevel = 0;
				}

				this.ready = true;
	}
}
